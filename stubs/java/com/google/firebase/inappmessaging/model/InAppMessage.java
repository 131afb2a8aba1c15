/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging.model.InAppMessage),
 * which no registry here serves: a message shown in the app (the app reads none of its fields).
 */
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
