/*
 * Stand-in for permissionhelper (com.firetrap.permissionhelper.helper.PermissionHelper), which no
 * registry here serves. A request asks the system through ActivityCompat.requestPermissions for
 * the permissions not yet granted (or calls the grant action at once when all are granted); the
 * activity hands the answer to onRequestPermissionsResult, which calls the grant or deny action.
 */
package com.firetrap.permissionhelper.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionBuilder build(String... permissions) {
        return new PermissionBuilder(activity, permissions);
    }

    public static final class PermissionBuilder {

        private final Activity activity;
        private final String[] permissions;
        private OnGrantAction grantAction;
        private OnDenyAction denyAction;
        private int requestCode;

        PermissionBuilder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionBuilder onPermissionsGranted(OnGrantAction grantAction) {
            this.grantAction = grantAction;
            return this;
        }

        public PermissionBuilder onPermissionsDenied(OnDenyAction denyAction) {
            this.denyAction = denyAction;
            return this;
        }

        public PermissionBuilder request(int requestCode) {
            this.requestCode = requestCode;
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (grantAction != null) {
                    grantAction.call(requestCode);
                }
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            }
            return this;
        }

        /** Call from the activity's onRequestPermissionsResult; answers for other codes are ignored. */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean showRationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showRationale = true;
                    }
                }
            }
            if (granted) {
                if (grantAction != null) {
                    grantAction.call(requestCode);
                }
            } else if (denyAction != null) {
                denyAction.call(requestCode, showRationale);
            }
        }

        /** Explains why the permissions are needed; OK asks for them again. */
        public void showRational(int titleResId, int messageResId, int themeResId) {
            new AlertDialog.Builder(activity, themeResId)
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
