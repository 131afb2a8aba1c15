/*
 * Stand-in for RateBottomSheet (com.mikhaellopez.ratebottomsheet.RateBottomSheet), which no
 * registry here serves. The real sheet sends the user to a store listing; no store is reachable
 * here, so the sheet is never shown, whatever RateBottomSheetManager has counted.
 */
package com.mikhaellopez.ratebottomsheet;

import androidx.appcompat.app.AppCompatActivity;

public final class RateBottomSheet {

    private RateBottomSheet() {
    }

    public static void showRateBottomSheetIfMeetsConditions(AppCompatActivity activity) {
    }
}
