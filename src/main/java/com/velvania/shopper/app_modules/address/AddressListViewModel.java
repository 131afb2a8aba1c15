package com.velvania.shopper.app_modules.address;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.model.response.BaseResponse;
import com.velvania.shopper.model.response.GetAddressesResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AddressListViewModel extends BaseViewModel {

    private final AddressService repository = new AddressService();

    public final ArrayList<AddressModel> getAddresses() {
        return this.addresses;
    }

    /**
     * Holds only addresses whose status is "1". It is rebuilt by each loadAddresses result.
     */
    private final ArrayList<AddressModel> addresses = new ArrayList<>();

    private final MutableLiveData<GetAddressesResponse> addressesResult = new MutableLiveData<>();

    public final MutableLiveData<GetAddressesResponse> getAddressesResult() {
        return this.addressesResult;
    }

    public final void loadAddresses() {
        this.getLoading().postValue(true);

        // The consumer runs on an io thread, so loading and results are updated with postValue.
        Disposable disposable = this.repository.getAddresses().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Result<GetAddressesResponse>>() {

            @Override
            public final void accept(Result<GetAddressesResponse> it) {

                AddressListViewModel.this.getLoading().postValue(false);

                // Cleared before the type check, so an error also leaves the list empty.
                AddressListViewModel.this.getAddresses().clear();


                // On success the full response is posted after filtering, which means it may
                // include inactive addresses that the list omits.
                if (it instanceof Result.Success) {
                    Result.Success success = (Result.Success) it;
                    Iterable data = ((GetAddressesResponse) success.getData()).getData();

                    if (data != null) {
                        Iterator iterator = data.iterator();
                        while (iterator.hasNext()) {
                            AddressModel element = (AddressModel) iterator.next();
                            //Müşterinin sadece aktif adresleri gözüksün.
                            String status = element != null ? element.getStatus() : null;
                            // Example: statuses "1", "0" and null keep only the first element.
                            // Null elements are skipped.
                            if (Objects.equals(status, "1"))
                                AddressListViewModel.this.getAddresses().add(element);
                        }
                    }
                    ((MutableLiveData) AddressListViewModel.this.getAddressesResult()).postValue(success.getData());


                } else if (it instanceof Result.Error) {
                    // Builds an empty response with null data that carries only the error's
                    // message, so observers get one response type for both outcomes.
                    BaseResponse response = (BaseResponse)(new GetAddressesResponse(null));
                    response.setMessage(((Result.Error)it).getMessageItem());
                    ((MutableLiveData) AddressListViewModel.this.getAddressesResult()).postValue(response);
                }
            }


        });


        this.addInComposite(disposable);
    }
}
