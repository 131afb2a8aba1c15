package com.velvania.shopper.app_modules.alarm;

/**
 * Handles Stock alarm operations
 */
public interface StockAlarmView {

    /**
     * Used for successful stock alarm save operation
     */
    void showSuccess(String successMessage);

    /**
     * Used for stock alarm save operation fail
     */
    void showError(String errorMessage);
}
