/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging.model.Action), which
 * no registry here serves: the tapped action of an in-app message and the URL it opens (may be
 * null).
 */
package com.google.firebase.inappmessaging.model;

public class Action {

    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
