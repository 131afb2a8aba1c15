/*
 * Contract a screen implements so callers can drive its progress, loading, error, message, content
 * and retry states.
 */
package com.velvania.shopper.app_modules.app_opening;

public interface AppOpeningView {
    void showProgress();

    void setLoading(boolean loading);

    void showError();

    void showMessage(String message);

    void onRetry();

    void showContent();

    void hideProgress();
}
