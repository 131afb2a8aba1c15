/*
 * Runs the two order-return network calls and exposes their results as LiveData. fetchOrderReturn
 * and submitOrderReturn each post loading true, subscribe to the repository call on the io
 * scheduler, and register the subscription with addInComposite from BaseViewModel.
 * GetOrderReturnObserver and SetOrderReturnObserver post results to orderReturnResult or
 * setOrderReturnResult. On error they post a RequestErrorModel whose retry calls the same method
 * again with the same argument.
 */
package com.velvania.shopper.app_modules.order;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.OrderReturnModel;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetOrderReturnResponse;

import io.reactivex.disposables.Disposable;

public final class OrderReturnViewModel extends BaseViewModel {
   /**
    * One repository per view model, shared by both calls.
    */
   private final OrderReturnRepository repository = new OrderReturnRepository();
   private final MutableLiveData<Result<ClassicResponseItem>> setOrderReturnResult = new MutableLiveData<>();
   private final MutableLiveData<Result<GetOrderReturnResponse>> orderReturnResult = new MutableLiveData<>();

   public final MutableLiveData<Result<GetOrderReturnResponse>> getOrderReturnResult() {
      return this.orderReturnResult;
   }

   public final void fetchOrderReturn(String orderId) {
      this.getLoading().postValue(true);
      // Both subscribing and observing use the same scheduler, so results are posted with the
      // LiveData-style postValue call rather than set directly.
      Disposable subscription = this.repository.fetchOrderReturn(orderId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(new GetOrderReturnObserver<>(this, orderId));
      // Each call subscribes anew, so repeated fetches or retries run as separate requests.
      this.addInComposite(subscription);
   }

   public final MutableLiveData<Result<ClassicResponseItem>> getSetOrderReturnResult() {
      return this.setOrderReturnResult;
   }

   public final void submitOrderReturn(OrderReturnModel data) {
      this.getLoading().postValue(true);
      Disposable subscription = this.repository.createOrderReturn(data)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(new SetOrderReturnObserver<>(this, data));
      this.addInComposite(subscription);
   }
}
