/*
 * A shared product click handler that ignores the click: it rejects a null product and otherwise
 * does nothing, and it stands in wherever no listener is given.
 */
package com.velvania.shopper.app_modules.segmentify;

import com.velvania.shopper.model.ProductItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpProductClickListener extends Lambda implements Function1 {
   public static final NoOpProductClickListener INSTANCE;

   public final void onProductClicked(ProductItem it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }

   @Override
   public Object invoke(Object item) {
      this.onProductClicked((ProductItem)item);
      return Unit.INSTANCE;
   }

   NoOpProductClickListener() {
      // The 1 is the function's arity, one argument.
      super(1);
   }

   static {
      INSTANCE = new NoOpProductClickListener();
   }
}
