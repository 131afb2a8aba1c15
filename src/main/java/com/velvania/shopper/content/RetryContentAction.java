/*
 * Zero-argument Kotlin function used as the retry action of a content RequestErrorModel. Invoking
 * it calls loadContentById again with the view model and content id held by the
 * ContentErrorHandler that created it, and returns Unit.
 */
package com.velvania.shopper.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryContentAction extends Lambda<Unit> implements Function0<Unit> {
    final ContentErrorHandler errorHandler;

    public final void run() {
        this.errorHandler.viewModel.loadContentById(this.errorHandler.contentId);
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    RetryContentAction(ContentErrorHandler errorHandler) {
        super(0);
        this.errorHandler = errorHandler;
    }
}
