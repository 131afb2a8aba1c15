/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.UserChangeModel), which no
 * registry here serves: the user id that later events are tied to (null for an anonymous user).
 */
package com.segmentify.segmentifyandroidsdk.model;

public class UserChangeModel {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
