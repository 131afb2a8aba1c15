/*
 * Retry action for a failed submit. When invoked, it reads the view model and OrderReturnModel
 * from the failed observer, calls submitOrderReturn with the same data, and returns Unit.
 */
package com.velvania.shopper.app_modules.order;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetrySetOrderReturn extends Lambda implements Function0 {
   final SetOrderReturnObserver observer;

   public final void retry() {
      this.observer.viewModel.submitOrderReturn(this.observer.data);
   }

   @Override
   public Object invoke() {
      this.retry();
      return Unit.INSTANCE;
   }

   RetrySetOrderReturn(SetOrderReturnObserver observer) {
      super(0);
      this.observer = observer;
   }
}
