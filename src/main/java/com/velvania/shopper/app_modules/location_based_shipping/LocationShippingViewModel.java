/*
 * Runs two repository requests for location-based shipping and turns their outcomes into LiveData
 * for the screen. Each request raises the shared loading flag, subscribes on the io scheduler,
 * observes on the Android main thread, and clears the flag on either outcome. Successes go to
 * their result LiveData. Failures post a Result.Error to that same LiveData and also push a
 * RequestErrorModel whose retry callback reruns the same request. Each subscription is handed to
 * the base class through addInComposite.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.base.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationShippingViewModel extends BaseViewModel {
   private final LocationRepository repository = new LocationRepository();
   /**
    * Holds the outcome of the available-delivery-times request, typed as a location response; both
    * its success and its error results arrive here.
    */
   private final MutableLiveData<Result<SetLocationResponse>> locationResult = new MutableLiveData();
   private final MutableLiveData<Result<ClassicResponseItem>> deliveryTimeResult = new MutableLiveData();

   public final void getAvailableDeliveryTimes() {
      this.getLoading().postValue(true);
      // This path uses setValue, which LiveData allows only on the main thread; the observeOn to
      // the Android main scheduler is what makes that hold.
      io.reactivex.disposables.Disposable disposable = this.repository.getAvailableDeliveryTimes().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
         public final void accept(Result<SetLocationResponse> result) {
            LocationShippingViewModel.this.getLoading().postValue(false);
            LocationShippingViewModel.this.getLocationResult().setValue(result);
         }

         // The raw Consumer interface only offers accept(Object), so this bridge casts the value
         // to Result and forwards it to the typed overload; a non-Result item would throw
         // ClassCastException.
         @Override
         public void accept(Object value) {
            this.accept((Result)value);
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            LocationShippingViewModel.this.getLoading().postValue(false);
            MutableLiveData errorLiveData = LocationShippingViewModel.this.getError();
            String message;
            if (error == null || (message = error.getLocalizedMessage()) == null) {
               message = "";
            }
            // On failure an error result is posted, so observers of the location result always
            // get a value, leave their waiting state and show the failure.
            Result failResult = new Result.Error(message, "REQUEST_ERROR", null);
            LocationShippingViewModel.this.getLocationResult().setValue(failResult);

            // Repeats the request when the user retries from the error
            final class RetryAction extends Lambda implements kotlin.jvm.functions.Function0 {
               RetryAction() {
                  super(0);
               }

               public final void retry() {
                  LocationShippingViewModel.this.getAvailableDeliveryTimes();
               }

               /**
                * Function0 entry point called by whoever handles the error model; it reruns the
                * request and returns Unit as Kotlin expects.
                */
               @Override
               public Object invoke() {
                  retry();
                  return Unit.INSTANCE;
               }
            }

            errorLiveData.setValue(new RequestErrorModel(message, "getAvailableDeliveryTimes", new RetryAction()));
         }
      });
      // Throws if subscribe handed back null; otherwise the subscription is passed to
      // addInComposite.
      Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.getAvailableD\u2026         }\n            })");
      this.addInComposite(disposable);
   }

   public final MutableLiveData<Result<SetLocationResponse>> getLocationResult() {
      return this.locationResult;
   }

   public final MutableLiveData<Result<ClassicResponseItem>> getDeliveryTimeResult() {
      return this.deliveryTimeResult;
   }

   /**
    * Sends the chosen date and slot to the repository, which takes slot first, and throws if date
    * is null. Success posts the result, while DeliveryTimeErrorHandler keeps date and slot so that
    * its retry repeats this exact call.
    */
   public final void setDeliveryTime(String date, int slot) {
      Intrinsics.checkParameterIsNotNull(date, "date");
      this.getLoading().postValue(true);
      io.reactivex.disposables.Disposable disposable = this.repository.setDeliveryTime(slot, date).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
         public final void accept(Result<ClassicResponseItem> result) {
            LocationShippingViewModel.this.getLoading().postValue(false);
            LocationShippingViewModel.this.getDeliveryTimeResult().postValue(result);
         }

         @Override
         public void accept(Object value) {
            this.accept((Result)value);
         }
      }, new DeliveryTimeErrorHandler<>(this, date, slot));
      Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.setDeliveryTi\u2026         }\n            })");
      this.addInComposite(disposable);
   }
}
