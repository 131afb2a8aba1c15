/*
 * Stand-in for permissionhelper (com.firetrap.permissionhelper.action.OnGrantAction), which no
 * registry here serves: called when every requested permission is granted.
 */
package com.firetrap.permissionhelper.action;

public interface OnGrantAction {
    void call(int requestCode);
}
