package com.velvania.shopper.app_modules.alarm;

import com.velvania.shopper.base.LoadingView;

/**
 * Handles Price alarm operations.
 */
public interface PriceAlarmView extends LoadingView {

    /**
     * Used for successful price alarm
     */
    void showSuccess(String successMessage);

    /**
     * Used for failed price alarm
     */
    void showError(String errorMessage);
}
