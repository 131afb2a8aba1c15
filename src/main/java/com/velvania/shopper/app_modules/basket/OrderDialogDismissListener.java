/*
 * Click handler that closes the order-note dialog it was given. It serves as that dialog's cancel
 * button.
 */
package com.velvania.shopper.app_modules.basket;

import android.app.Dialog;
import android.view.View;

final class OrderDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    OrderDialogDismissListener(Dialog dialog) {

        this.dialog = dialog;
    }
}
