/*
 * Backs the add/edit address screen. It loads the configurable address field definitions and the
 * country, city, town and district lists, and it sends save and delete requests through
 * AddressService, publishing each outcome on its own LiveData. Field definitions come from local
 * settings once an earlier fetch has succeeded, and from the service otherwise. They are copied
 * into fieldModels, which isMobileShown and getFieldTitle search by field name. setPageName
 * chooses Add or Edit, and that choice drives the delete button's visibility. Every LiveData
 * update made in this class uses postValue, because callbacks run on the io scheduler.
 */
package com.velvania.shopper.app_modules.address;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.AddressFieldModel;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.model.enum_.AddressDetailPageType;
import com.velvania.shopper.model.enum_.AddressFieldType;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetAddressFieldsResponse;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetDistrictsResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AddressDetailViewModel extends BaseViewModel {
    private final AddressService repository = new AddressService();

    private final String tag = AddressDetailViewModel.class.getSimpleName();

    private final MutableLiveData<GetCitiesResponse> citiesResult = new MutableLiveData<>();
    private final MutableLiveData<GetCountriesResponse> countriesResult = new MutableLiveData<>();
    private final MutableLiveData<GetDistrictsResponse> districtsResult = new MutableLiveData<>();
    private final MutableLiveData<GetTownsResponse> townsResult = new MutableLiveData<>();
    private final MutableLiveData<Result<ClassicResponseItem>> addressSaveResult = new MutableLiveData<>();
    private final MutableLiveData<Result<ClassicResponseItem>> addressDeleteResult = new MutableLiveData<>();

    public final MutableLiveData<Result<ClassicResponseItem>> getAddressDeleteResult() {
        return addressDeleteResult;
    }

    public final MutableLiveData<Result<ClassicResponseItem>> getAddressSaveResult() {
        return addressSaveResult;
    }

    /**
     * The raw holder that the field-loading callbacks post into.
     */
    private final MutableLiveData<GetAddressFieldsResponse> fieldsResult = new MutableLiveData<>();
    /**
     * Same object as fieldsResult, exposed only as read-only LiveData through getFieldsData.
     */
    private final LiveData<GetAddressFieldsResponse> fieldsData = fieldsResult;

    public AddressDetailViewModel() {
    }

    public final LiveData<GetAddressFieldsResponse> getFieldsData() {
        return fieldsData;
    }

    public final MutableLiveData<GetCitiesResponse> getCitiesResult() {
        return this.citiesResult;
    }

    public final MutableLiveData<GetCountriesResponse> getCountriesResult() {
        return this.countriesResult;
    }

    public final MutableLiveData<GetDistrictsResponse> getDistrictsResult() {
        return this.districtsResult;
    }

    public final MutableLiveData<GetTownsResponse> getTownsResult() {
        return this.townsResult;
    }

    /**
     * Starts as an empty model until setAddress replaces it. saveAddress sends this object, and
     * deleteAddress reads its id.
     */
    private AddressModel address = new AddressModel();

    public final AddressModel getAddress() {
        return this.address;
    }

    public final void setAddress(AddressModel address) {
        this.address = address;
    }

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    /**
     * In-memory copy of the field definitions. The getter returns this live list, so a caller that
     * changes it also changes what the lookups below find.
     */
    private final ArrayList<AddressFieldModel> fieldModels = new ArrayList<>();

    public final ArrayList<AddressFieldModel> getFieldModels() {
        return this.fieldModels;
    }

    /**
     * Because pageType defaults to Add, the button stays GONE until setPageName selects Edit.
     */
    public final int getDeleteButtonVisibility() {
        return pageType == AddressDetailPageType.Edit ? View.VISIBLE : View.GONE;
    }

    private AddressDetailPageType pageType = AddressDetailPageType.Add;

    public final AddressDetailPageType getPageType() {
        return this.pageType;
    }

    /**
     * Alanın mobilde gösterilip gösterilmeyeceğini belirler.
     */
    public final boolean isMobileShown(AddressFieldType type) {
        // Linear search for the first field whose name equals the type's address field name. Null
        // entries never match.
        Iterator<AddressFieldModel> iterator = this.fieldModels.iterator();

        AddressFieldModel field;
        while (true) {
            if (iterator.hasNext()) {
                field = iterator.next();
                if (!Objects.equals((field != null ? field.getFieldName() : null), type.getAddressFieldName())) {
                    continue;
                }
                break;
            }

            // No match was found, so field is null and the method returns false.
            field = null;
            break;
        }

        // Only the exact string "1" counts. A showMobile of "0" or null, or a missing field, gives
        // false.
        return Objects.equals((field != null ? field.getShowMobile() : null), "1");
    }

    public final String getFieldTitle(AddressFieldType type) {
        // Uses the same first-match lookup as isMobileShown.
        Iterator<AddressFieldModel> iterator = this.fieldModels.iterator();

        AddressFieldModel found = null;
        while (iterator.hasNext()) {
            AddressFieldModel field = iterator.next();
            if (Objects.equals(field != null ? field.getFieldName() : null, type.getAddressFieldName())) {
                found = field;
                break;
            }
        }

        String title;
        // Returns "" both when no field matches and when the matching field has a null title, so
        // callers never receive null.
        if (found != null && (title = found.getTitle()) != null) {

            return title;
        }

        return "";
    }

    public final void loadAddressFields() {
        // Cached path, which is taken only after a successful service fetch has set the flag.
        if (AppPreferences.INSTANCE.isAddressFieldsLoaded()) {
            Logger.INSTANCE.d(this.tag, "Adres alanları daha önceden çekilmiş. Lokalden çalışacak.");
            this.fieldModels.clear();
            ArrayList<AddressFieldModel> fields = this.fieldModels;
            List savedFields = AppSettings.INSTANCE.getAddressFields();
            if (savedFields == null) {
                // A null saved list is treated as empty, so fieldModels ends up cleared rather
                // than keeping stale entries.
                savedFields = (List) (new ArrayList<AddressFieldModel>());
            }

            fields.addAll(savedFields);
            // Wraps fieldModels itself as a successful response so observers handle both paths in
            // the same way.
            GetAddressFieldsResponse response = new GetAddressFieldsResponse(true, this.fieldModels, null);
            this.fieldsResult.postValue(response);
        } else {
            Logger.INSTANCE.d(this.tag, "Adres alanları daha önce çekilmemiş. Servisten çekilecek.");
            this.getLoading().postValue(true);
            AddressService service = this.repository;
            // Both subscribeOn and observeOn use Schedulers.io(), so the consumers run off the
            // main thread. That is why they call postValue rather than setValue.
            Disposable disposable = service.getAddressFields().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<GetAddressFieldsResponse>() {


                @Override
                public final void accept(GetAddressFieldsResponse response) {

                    AddressDetailViewModel.this.getLoading().postValue(false);
                    // A null response or a null success flag is treated as failure. fieldModels
                    // and the cache are then left untouched.
                    if (Objects.equals((response != null ? response.getSuccess() : null), true)) {
                        // Setting the flag together with the stored fields makes every later call
                        // take the cached branch instead of the network.
                        AppPreferences.INSTANCE.setAddressFieldsLoaded(true);
                        AppSettings.INSTANCE.setAddressFields(response.getData());
                        AddressDetailViewModel.this.getFieldModels().clear();
                        ArrayList fields = AddressDetailViewModel.this.getFieldModels();
                        Object data = response.getData();

                        // A successful response with null data empties fieldModels.
                        if (data == null) data = (Object) (new ArrayList<AddressFieldModel>());

                        List dataList = (List) data;
                        fields.addAll(dataList);
                    }

                    // Posted whether or not it succeeded, so observers must check the success flag
                    // themselves.
                    getFieldsResult(AddressDetailViewModel.this).postValue(response);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) {
                    AddressDetailViewModel.this.getLoading().postValue(false);
                    // A network error becomes a failure response with null data. The previous
                    // fieldModels stay in place.
                    GetAddressFieldsResponse loadFail = new GetAddressFieldsResponse(false, null, null);
                    getFieldsResult(AddressDetailViewModel.this).postValue(loadFail);
                }
            });

            this.addInComposite(disposable);
        }
    }

    public final void loadCountries() {
        String debugTag = this.tag;
        StringBuilder title = new StringBuilder();

        title.append("getCountries");
        Logger.INSTANCE.d(debugTag, title.toString());
        // The service receives the LiveData and publishes into it itself. This method does not
        // subscribe.
        this.repository.getCountries(this.countriesResult);
    }

    public final void loadCities(String countryCode) {
        String debugTag = this.tag;

        StringBuilder title = new StringBuilder();
        title.append("getCities, countryCode: ");
        title.append(countryCode);
        Logger.INSTANCE.d(debugTag, title.toString());
        // Cities are requested for the given country code, and the result arrives on citiesResult.
        this.repository.getCities(countryCode, this.citiesResult);
    }

    public final void loadTowns(String cityCode) {
        String debugTag = this.tag;
        StringBuilder title = new StringBuilder();
        title.append("getTowns, cityCode: ");
        title.append(cityCode);
        Logger.INSTANCE.d(debugTag, title.toString());
        // Same pattern as loadCities, keyed by a city code and delivering to townsResult.
        this.repository.getTowns(cityCode, this.townsResult);
    }

    public final void loadDistricts(String townCode) {
        String debugTag = this.tag;
        StringBuilder title = new StringBuilder();
        title.append("getDistricts, townCode: ");
        title.append(townCode);
        Logger.INSTANCE.d(debugTag, title.toString());
        // Keyed by a town code and delivering to districtsResult.
        this.repository.getDistricts(townCode, this.districtsResult);
    }

    public final void setPageName(String pageName) {
        // Only an exact match with Add's page name gives Add. Any other value, null included,
        // gives Edit.
        this.pageType = Objects.equals(pageName, AddressDetailPageType.Add.getPageName()) ? AddressDetailPageType.Add : AddressDetailPageType.Edit;
    }

    public final void deleteAddress() {
        this.getLoading().postValue(true);
        AddressService service = this.repository;
        // The address must already carry an id. A null id throws NullPointerException before any
        // request is built.
        String id = this.address.getId();
        if (id == null) {
            throw new NullPointerException();
        }

        // The Result is posted unchanged to addressDeleteResult, and observers tell success from
        // error by its type.
        Disposable disposable = service.deleteAddress(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Result<ClassicResponseItem>>() {

            @Override
            public final void accept(Result<ClassicResponseItem> it) {
                AddressDetailViewModel.this.getLoading().postValue(false);
                AddressDetailViewModel.this.getAddressDeleteResult().postValue(it);
            }
        });
        this.addInComposite(disposable);
    }

    public final void saveAddress() {
        this.getLoading().postValue(true);
        // Sends whatever this.address holds at call time, so callers fill it in before calling.
        // The Result is forwarded as is to addressSaveResult.
        Disposable disposable = this.repository.setAddress(this.address).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Result<ClassicResponseItem>>() {

            @Override
            public final void accept(Result<ClassicResponseItem> it) {
                AddressDetailViewModel.this.getLoading().postValue(false);
                AddressDetailViewModel.this.getAddressSaveResult().postValue(it);
            }
        });
        this.addInComposite(disposable);
    }


    /**
     * Static accessor that lets the anonymous consumers reach the private fieldsResult.
     */
    public static final MutableLiveData getFieldsResult(AddressDetailViewModel viewModel) {
        MutableLiveData result = viewModel.fieldsResult;
        return result;
    }
}
