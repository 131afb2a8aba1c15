/*
 * Receives each Result from the order-return fetch and posts it to the view model's
 * orderReturnResult. On a Result.Error it also sets loading to false and posts a RequestErrorModel
 * tagged "getOrderReturn". That model's retry action runs the fetch again with the same orderId. A
 * success result leaves loading unchanged here.
 */
package com.velvania.shopper.app_modules.order;

import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.GetOrderReturnResponse;

import io.reactivex.functions.Consumer;

final class GetOrderReturnObserver<T> implements Consumer {
   final OrderReturnViewModel viewModel;
   final String orderId;

   public final void accept(Result<GetOrderReturnResponse> result) {
      this.viewModel.getOrderReturnResult().postValue(result);
      if (result instanceof Result.Error) {
         this.viewModel.getLoading().postValue(false);
         this.viewModel.getError().postValue(new RequestErrorModel(((Result.Error) result).getMessage(), "getOrderReturn", new RetryGetOrderReturn(this)));
      }

   }

   @Override
   public void accept(Object result) {
      this.accept((Result) result);
   }

   GetOrderReturnObserver(OrderReturnViewModel viewModel, String orderId) {
      this.viewModel = viewModel;
      this.orderId = orderId;
   }
}
