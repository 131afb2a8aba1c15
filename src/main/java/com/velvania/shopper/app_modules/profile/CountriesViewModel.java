/*
 * Fetches the country list for the current app language and publishes it through countriesLiveData
 * for observers. loadCountries runs the request on an io scheduler and posts the countries. If the
 * response is null, carries no list, or fails, it posts an empty list instead. The subscription is
 * handed to addInComposite, which registers it with the base view model.
 */
package com.velvania.shopper.app_modules.profile;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.ProfileItem;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CountriesViewModel extends BaseViewModel {
    private final String tag = CountriesViewModel.class.getSimpleName();
    private ArrayList<ProfileItem> items = new ArrayList<>();
    private MutableLiveData<List<CountryModel>> countriesLiveData = new MutableLiveData<>();

    public CountriesViewModel() {
    }

    public final void loadCountries() {
        // The language is read from AppPreferences on each call, so calling again after a language
        // change requests a new list. Both subscribeOn and observeOn use io, so both callbacks run
        // off the main thread.
        io.reactivex.disposables.Disposable disposable = ApiClient.INSTANCE.getService().getCountries(AppPreferences.INSTANCE.getLanguage()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<GetCountriesResponse>() {
            @Override
            public final void accept(GetCountriesResponse response) {
                // Falls back to an empty list when the response carries no countries
                List<CountryModel> countries = response != null ? response.getCountries() : null;
                // postValue is used rather than setValue because this callback runs on an io
                // thread; observers receive the value later on the main thread.
                CountriesViewModel.this.getCountriesLiveData().postValue(countries != null ? countries : new ArrayList<CountryModel>());
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                Logger.INSTANCE.d(CountriesViewModel.this.tag, "\u00dclke listesi servisinde problem var :" + it.getLocalizedMessage());
                // Errors are only logged and turned into an empty list, so observers see zero
                // countries rather than a failure.
                CountriesViewModel.this.getCountriesLiveData().postValue(new ArrayList<CountryModel>());

            }
        });
        addInComposite(disposable);
    }

    public final MutableLiveData<List<CountryModel>> getCountriesLiveData() {
        return this.countriesLiveData;
    }

    public final ArrayList<ProfileItem> getItems() {
        return this.items;
    }
}
