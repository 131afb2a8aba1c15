/*
 * Retry action for a failed fetch. When invoked, it reads the view model and orderId from the
 * failed observer, calls fetchOrderReturn again, and returns Unit.
 */
package com.velvania.shopper.app_modules.order;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryGetOrderReturn extends Lambda implements Function0 {
   final GetOrderReturnObserver observer;

   public final void retry() {
      this.observer.viewModel.fetchOrderReturn(this.observer.orderId);
   }

   @Override
   public Object invoke() {
      this.retry();
      return Unit.INSTANCE;
   }

   RetryGetOrderReturn(GetOrderReturnObserver observer) {
      super(0);
      this.observer = observer;
   }
}
