/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.UserModel), which no
 * registry here serves: the user's profile as sent with user events.
 */
package com.segmentify.segmentifyandroidsdk.model;

public class UserModel {

    private String username;
    private String email;
    private String fullName;
    private String userId;
    private Boolean login;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getLogin() {
        return login;
    }

    public void setLogin(Boolean login) {
        this.login = login;
    }
}
