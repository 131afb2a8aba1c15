/*
 * Add-to-cart screen contract: loading and error callbacks, plus a success callback with cart
 * total count and message, and a failure callback with message and error detail.
 */
package com.velvania.shopper.cart;

import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.n.c.ErrorListener;
import com.velvania.shopper.base.LoadingView;

public interface AddCartView extends LoadingView, ErrorListener {
    public void onAddCartSuccess(AddCartData data, double cart_total_count, String message, boolean isExtraOpen);

    public void onAddCartError(AddCartData data, String message, String errorMessage);
}
