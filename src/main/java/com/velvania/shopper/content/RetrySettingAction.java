/*
 * Zero-argument Kotlin function used as the retry action of a setting RequestErrorModel. Invoking
 * it calls loadSettingByKey again with the view model and key held by the SettingErrorHandler that
 * created it, and returns Unit.
 */
package com.velvania.shopper.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetrySettingAction extends Lambda<Unit> implements Function0<Unit> {
    final SettingErrorHandler errorHandler;

    public final void run() {
        this.errorHandler.viewModel.loadSettingByKey(this.errorHandler.key);
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    RetrySettingAction(SettingErrorHandler errorHandler) {
        super(0);
        this.errorHandler = errorHandler;
    }
}
