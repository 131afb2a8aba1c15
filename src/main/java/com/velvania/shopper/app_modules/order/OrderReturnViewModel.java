package com.velvania.shopper.app_modules.order;

import androidx.lifecycle.p_2;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.OrderReturnModel;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetOrderReturnResponse;

import io.reactivex.disposables.Disposable;

/**
 * Loads the return form data for an order and submits a return request. Each call sets loading to
 * true and keeps its subscription for disposal.
 */
public final class OrderReturnViewModel extends BaseViewModel {
   private final OrderReturnRepository repository = new OrderReturnRepository();
   private final p_2<Result<ClassicResponseItem>> setOrderReturnResult = new p_2<>();
   private final p_2<Result<GetOrderReturnResponse>> orderReturnResult = new p_2<>();

   public final p_2<Result<GetOrderReturnResponse>> getOrderReturnResult() {
      return this.orderReturnResult;
   }

   public final void fetchOrderReturn(String orderId) {
      this.getLoading().j(true);
      // Both subscribing and observing use the same scheduler, so results are posted with the
      // LiveData-style j call rather than set directly.
      Disposable subscription = this.repository.fetchOrderReturn(orderId)
            .J(j.d.f0.a.b())
            .z(j.d.f0.a.b())
            .F(new GetOrderReturnObserver<>(this, orderId));
      this.addDisposable(subscription);
   }

   public final p_2<Result<ClassicResponseItem>> getSetOrderReturnResult() {
      return this.setOrderReturnResult;
   }

   public final void submitOrderReturn(OrderReturnModel data) {
      this.getLoading().j(true);
      Disposable subscription = this.repository.createOrderReturn(data)
            .J(j.d.f0.a.b())
            .z(j.d.f0.a.b())
            .F(new SetOrderReturnObserver<>(this, data));
      this.addDisposable(subscription);
   }
}
