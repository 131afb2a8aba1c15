package com.velvania.shopper.app_modules.location_based_shipping;

import l.t;
import l.z.d.l_2;

/**
 * Retry callback that repeats setDeliveryTime with the date and slot held by the handler it was
 * created from.
 */
final class RetryDeliveryTimeAction extends l_2 implements l.z.c.a {
   final DeliveryTimeErrorHandler handler;

   public final void retry() {
      this.handler.viewModel.setDeliveryTime(this.handler.date, this.handler.slot);
   }

   @Override
   public Object invoke() {
      retry();
      return t.a;
   }

   RetryDeliveryTimeAction(DeliveryTimeErrorHandler handler) {
      super(0);
      this.handler = handler;
   }
}
