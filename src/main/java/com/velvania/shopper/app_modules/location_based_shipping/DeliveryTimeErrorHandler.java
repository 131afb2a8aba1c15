package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.n.d.RequestErrorModel;

/**
 * Error callback for setting a delivery time; it posts an error result, then an error model whose
 * retry repeats the request with the same date and slot.
 */
final class DeliveryTimeErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
   final LocationShippingViewModel viewModel;
   final String date;
   final int slot;

   @Override
   public final void accept(Throwable error) {
      this.viewModel.getLoading().postValue(false);
      MutableLiveData errorLiveData = this.viewModel.getError();
      String message;
      if (error == null || (message = error.getLocalizedMessage()) == null) {
         message = "";
      }
      // An error result is posted so observers of the delivery-time result always receive a
      // value, and a failure is shown as one.
      Result failResult = new Result.Error(message, "REQUEST_ERROR", null);
      this.viewModel.getDeliveryTimeResult().postValue(failResult);

      errorLiveData.setValue(new RequestErrorModel(message, "setDeliveryTime", new RetryDeliveryTimeAction(this)));
   }

   DeliveryTimeErrorHandler(LocationShippingViewModel viewModel, String date, int slot) {
      this.viewModel = viewModel;
      this.date = date;
      this.slot = slot;
   }
}
