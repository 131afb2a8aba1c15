/*
 * Text-change callback for a row's note field: each call stores the current text in the item's
 * returnOrderNote. String.valueOf turns a null Editable into "null", and a null item makes the
 * call do nothing.
 */
package com.velvania.shopper.app_modules.order;

import android.text.Editable;

import com.velvania.shopper.model.OrderDetailItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReturnNoteListener extends Lambda implements Function1 {
   final OrderDetailItem item;

   @Override
   public Object invoke(Object editable) {
      this.setReturnNote((Editable) editable);
      return Unit.INSTANCE;
   }

   public final void setReturnNote(Editable editable) {
      if (this.item != null) {
         this.item.setReturnOrderNote(String.valueOf(editable));
      }

   }

   ReturnNoteListener(OrderDetailItem item) {
      super(1);
      this.item = item;
   }
}
