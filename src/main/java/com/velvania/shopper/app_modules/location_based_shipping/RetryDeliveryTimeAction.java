/*
 * Retry callback for a failed delivery-time request: invoking it calls setDeliveryTime again on
 * the handler's view model with the handler's stored date and slot, and returns Unit.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class RetryDeliveryTimeAction extends Lambda implements kotlin.jvm.functions.Function0 {
   final DeliveryTimeErrorHandler handler;

   public final void retry() {
      this.handler.viewModel.setDeliveryTime(this.handler.date, this.handler.slot);
   }

   @Override
   public Object invoke() {
      retry();
      return Unit.INSTANCE;
   }

   RetryDeliveryTimeAction(DeliveryTimeErrorHandler handler) {
      super(0);
      this.handler = handler;
   }
}
