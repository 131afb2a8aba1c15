/*
 * Stand-in for permissionhelper (com.firetrap.permissionhelper.action.OnDenyAction), which no
 * registry here serves: called when a requested permission is denied. The flag is true when the
 * system says a rationale should be shown for one of the denied permissions
 * (ActivityCompat.shouldShowRequestPermissionRationale).
 */
package com.firetrap.permissionhelper.action;

public interface OnDenyAction {
    void call(int requestCode, boolean shouldShowRequestPermissionRationale);
}
