/*
 * Receives the result of submitting an order return. Unlike the fetch observer, it sets loading to
 * false on every result, before posting the result to setOrderReturnResult. On a Result.Error it
 * also posts a RequestErrorModel tagged "setOrderReturn", whose retry resubmits the same
 * OrderReturnModel.
 */
package com.velvania.shopper.app_modules.order;

import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.OrderReturnModel;
import com.velvania.shopper.model.response.ClassicResponseItem;

import io.reactivex.functions.Consumer;

final class SetOrderReturnObserver<T> implements Consumer {
   final OrderReturnViewModel viewModel;
   final OrderReturnModel data;

   public final void accept(Result<ClassicResponseItem> result) {
      this.viewModel.getLoading().postValue(false);
      this.viewModel.getSetOrderReturnResult().postValue(result);
      if (result instanceof Result.Error) {
         this.viewModel.getError().postValue(new RequestErrorModel(((Result.Error) result).getMessage(), "setOrderReturn", new RetrySetOrderReturn(this)));
      }

   }

   @Override
   public void accept(Object result) {
      this.accept((Result) result);
   }

   SetOrderReturnObserver(OrderReturnViewModel viewModel, OrderReturnModel data) {
      this.viewModel = viewModel;
      this.data = data;
   }
}
