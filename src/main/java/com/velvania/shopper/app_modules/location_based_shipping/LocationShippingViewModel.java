package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.p_2;

import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.base.BaseViewModel;

import l.t;
import l.z.d.k_2;
import l.z.d.l_2;

/**
 * Runs delivery-time requests through the repository and publishes their results, loading state
 * and errors through observable holders owned by the base class and this class.
 */
public final class LocationShippingViewModel extends BaseViewModel {
   private final LocationRepository repository = new LocationRepository();
   private final p_2<Result<SetLocationResponse>> locationResult = new p_2();
   private final p_2<Result<ClassicResponseItem>> deliveryTimeResult = new p_2();

   public final void getAvailableDeliveryTimes() {
      this.getLoading().j(true);
      // The work runs on a background scheduler and results are observed on the main thread; the
      // subscription is kept so the base class can dispose it.
      j.d.y.c disposable = this.repository.getAvailableDeliveryTimes().J(j.d.f0.a.b()).z(j.d.x.b.a.a()).G(new j.d.b0.d_2() {
         public final void accept(Result<SetLocationResponse> result) {
            LocationShippingViewModel.this.getLoading().j(false);
            LocationShippingViewModel.this.getLocationResult().l(result);
         }

         @Override
         public void accept(Object value) {
            this.accept((Result)value);
         }
      }, new j.d.b0.d_2<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            LocationShippingViewModel.this.getLoading().j(false);
            // On failure an empty success with a null payload is still posted, so observers of the
            // location result always get a value and can leave their waiting state.
            Result emptyResult = new Result.Success(new SetLocationResponse(null));
            LocationShippingViewModel.this.getLocationResult().l(emptyResult);
            p_2 errorLiveData = LocationShippingViewModel.this.getError();
            String message;
            // A null error or null localized message becomes an empty string, so the error model
            // never carries a null message.
            if (error == null || (message = error.getLocalizedMessage()) == null) {
               message = "";
            }

            // Repeats the request when the user retries from the error
            final class RetryAction extends l_2 implements l.z.c.a {
               RetryAction() {
                  super(0);
               }

               public final void retry() {
                  LocationShippingViewModel.this.getAvailableDeliveryTimes();
               }

               @Override
               public Object invoke() {
                  retry();
                  return t.a;
               }
            }

            // The retry action calls this method again, which clears the loading flag on the new
            // attempt and adds a new subscription.
            errorLiveData.l(new RequestErrorModel(message, "getAvailableDeliveryTimes", new RetryAction()));
         }
      });
      k_2.c(disposable, "repository.getAvailableD\u2026         }\n            })");
      this.addDisposable(disposable);
   }

   public final p_2<Result<SetLocationResponse>> getLocationResult() {
      return this.locationResult;
   }

   public final p_2<Result<ClassicResponseItem>> getDeliveryTimeResult() {
      return this.deliveryTimeResult;
   }

   public final void setDeliveryTime(String date, int slot) {
      k_2.g(date, "date");
      this.getLoading().j(true);
      // The repository takes the slot before the date, the reverse of this method's parameter
      // order.
      j.d.y.c disposable = this.repository.setDeliveryTime(slot, date).J(j.d.f0.a.b()).z(j.d.x.b.a.a()).G(new j.d.b0.d_2() {
         public final void accept(Result<ClassicResponseItem> result) {
            LocationShippingViewModel.this.getLoading().j(false);
            // Unlike the location result, this holder is set with the same call used for the
            // loading flag rather than the one used for the location result.
            LocationShippingViewModel.this.getDeliveryTimeResult().j(result);
         }

         @Override
         public void accept(Object value) {
            this.accept((Result)value);
         }
      }, new DeliveryTimeErrorHandler<>(this, date, slot));
      k_2.c(disposable, "repository.setDeliveryTi\u2026         }\n            })");
      this.addDisposable(disposable);
   }
}
