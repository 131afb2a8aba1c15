/*
 * Adds nothing to ConfirmDialog but a listener type that is itself a
 * ConfirmDialog.ButtonClickListener, so it fits every setter unchanged.
 */
package com.velvania.shopper.custom_views;

import android.content.Context;

/**
 * The dialog of the customer form screens: a ConfirmDialog (title, message, up to two buttons)
 * whose button listeners are CustomDialog.ButtonClickListener.
 */
public class CustomDialog extends ConfirmDialog {

    public interface ButtonClickListener extends ConfirmDialog.ButtonClickListener {
    }

    public CustomDialog(Context context) {
        super(context);
    }
}
