/*
 * Callbacks a screen implements to show, hide or cancel a loading indicator; the interface is
 * Serializable.
 */
package com.velvania.shopper.base;

import java.io.Serializable;

public interface LoadingView extends Serializable {
    public void cancelLoading();

    public void hideLoading();

    public void showLoading();
}
