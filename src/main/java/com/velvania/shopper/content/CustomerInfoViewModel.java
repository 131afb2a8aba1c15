/*
 * View model that sends a customer update with Kvkk set to 1 and publishes the returned customer
 * information. The call runs on the io scheduler and is observed on the Android main thread, so
 * every LiveData write uses setValue. On error it clears loading and logs the message. It also
 * sets a RequestErrorModel labelled confirmKvkk, whose retry calls loadCustomerInfo again. The
 * subscription is registered with the base composite so that clearing the view model disposes it.
 */
package com.velvania.shopper.content;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.n.d.RequestErrorModel;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerInfoViewModel extends BaseViewModel {
    private final String tag;
    private final MutableLiveData<GetCustomerInformationResponse> customerInfo = new MutableLiveData<>();

    public CustomerInfoViewModel() {
        String simpleName = this.getClass().getSimpleName();
        this.tag = simpleName;
    }

    public final void loadCustomerInfo() {
        // setValue must run on the main thread, so loadCustomerInfo has to be called from it, or
        // LiveData throws.
        this.getLoading().setValue(true);
        HashMap params = AppConfig2.INSTANCE.getDefaultParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Kvkk", 1);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked before any request is made.
            throw sneakyThrow(e);
        }
        // Unlike the add-to-cart request, data here is a single JSON object, not an array.
        params.put("data", jsonObject);
        Disposable disposable = ApiClient.INSTANCE.getService().updateCustomer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCustomerInformationResponse>() {
                    @Override
                    public final void accept(GetCustomerInformationResponse it) {
                        // observeOn above puts this callback on the main thread, which is why
                        // setValue is allowed.
                        CustomerInfoViewModel.this.getLoading().setValue(false);
                        CustomerInfoViewModel.this.getCustomerInfo().setValue(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        CustomerInfoViewModel.this.getLoading().setValue(false);
                        MutableLiveData errorLiveData = CustomerInfoViewModel.this.getError();
                        // The localized message is passed on unchanged and may be null.
                        String localizedMessage = it.getLocalizedMessage();
                        // Retry action for the error model; invoking it runs loadCustomerInfo
                        // again, which sets loading and sends a new request.
                        final class RetryKvkkAction extends Lambda<Unit> implements Function0<Unit> {
                            public final void run() {
                                CustomerInfoViewModel.this.loadCustomerInfo();
                            }

                            @Override
                            public Unit invoke() {
                                run();
                                return Unit.INSTANCE;
                            }

                            RetryKvkkAction() {
                                super(0);
                            }
                        }

                        RetryKvkkAction retryAction = new RetryKvkkAction();
                        errorLiveData.setValue(new RequestErrorModel(localizedMessage, "confirmKvkk", retryAction));
                        Logger.INSTANCE.c(CustomerInfoViewModel.this.tag, "confirm Kvkk rx error : " + it.getLocalizedMessage());
                    }
                });
        this.addInComposite(disposable);
    }

    public final MutableLiveData<GetCustomerInformationResponse> getCustomerInfo() {
        return this.customerInfo;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
