/*
 * Holds the customer form's state across view re-creation: the screen type, the customer being
 * edited and one LiveData per request. Fetching fields or customer info and submitting raise the
 * loading flag before handing the matching LiveData to the repository. The repository posts the
 * result there, and the fragment's observer clears the flag. Region requests go to the region
 * service without touching the flag. Their lists are read back synchronously, and a missing
 * response becomes an empty list.
 */
package com.velvania.shopper.customer;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.app_modules.address.AddressService;
import com.velvania.shopper.base.BaseViewModel;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.CityModel;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.data.TownModel;
import com.velvania.shopper.model.enum_.CustomerInformationScreenType;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.model.response.CustomerFieldsResponse;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.model.response.GetTownsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State of the customer form (register a customer or a dealer, or update the signed-in customer):
 * the server's field definitions, the customer being edited and the region lists of the pickers.
 * Requests go through CustomerRepository (customer/, mobile/) and AddressService (regions).
 */
public final class CustomerFormViewModel extends BaseViewModel {
    private final CustomerRepository repository = new CustomerRepository();
    private final AddressService regionService = new AddressService();
    /**
     * Stays at this default until the fragment passes its arguments. It decides which fields are
     * requested and whether submit adds or updates.
     */
    private CustomerInformationScreenType screenType = CustomerInformationScreenType.CustomerRegister;
    /**
     * Starts empty and is replaced as a whole by setCustomerData in update mode. Widgets write
     * into whichever instance is current, so callers re-read it through getCustomerData instead of
     * keeping a reference.
     */
    private CustomerModel customerData = new CustomerModel();
    /**
     * Results stay stored here, so a new view can read the last value instead of fetching again.
     */
    private final MutableLiveData<CustomerFieldsResponse> fieldsResult = new MutableLiveData<>();
    private final MutableLiveData<Result<GetCustomerInformationResponse>> customerInfoResult = new MutableLiveData<>();
    private final MutableLiveData<AddCustomerResponseItem> addResult = new MutableLiveData<>();
    private final MutableLiveData<Result<GetCustomerInformationResponse>> updateResult = new MutableLiveData<>();
    private final MutableLiveData<GetCountriesResponse> countriesResult = new MutableLiveData<>();
    private final MutableLiveData<GetCitiesResponse> citiesResult = new MutableLiveData<>();
    private final MutableLiveData<GetTownsResponse> townsResult = new MutableLiveData<>();

    public final void setScreenType(CustomerInformationScreenType screenType) {
        this.screenType = screenType;
    }

    public final CustomerInformationScreenType getScreenType() {
        return this.screenType;
    }

    public final CustomerModel getCustomerData() {
        return this.customerData;
    }

    public final void setCustomerData(CustomerModel customerData) {
        this.customerData = customerData;
    }

    public final MutableLiveData<CustomerFieldsResponse> getFieldsResult() {
        return this.fieldsResult;
    }

    public final MutableLiveData<Result<GetCustomerInformationResponse>> getCustomerInfoResult() {
        return this.customerInfoResult;
    }

    public final MutableLiveData<AddCustomerResponseItem> getAddResult() {
        return this.addResult;
    }

    public final MutableLiveData<Result<GetCustomerInformationResponse>> getUpdateResult() {
        return this.updateResult;
    }

    public final MutableLiveData<GetCountriesResponse> getCountriesResult() {
        return this.countriesResult;
    }

    public final MutableLiveData<GetCitiesResponse> getCitiesResult() {
        return this.citiesResult;
    }

    public final MutableLiveData<GetTownsResponse> getTownsResult() {
        return this.townsResult;
    }

    /** Field definitions for this form: customer/getFields/{type}/MobileApp. */
    public final void fetchFields() {
        this.getLoading().setValue(true);
        // The enum constant's name is what gets sent, so renaming a constant changes the request.
        this.repository.fetchCustomerFields(this.screenType.name(), this.fieldsResult);
    }

    /** The signed-in customer's stored values (mobile/getCustomer), for the update form. */
    public final void fetchCustomerInfo() {
        this.getLoading().setValue(true);
        this.repository.fetchCustomerInfo(this.customerInfoResult);
    }

    public final void fetchCountries() {
        // Region requests leave the loading flag alone, so they never show or hide the progress
        // state.
        this.regionService.getCountries(this.countriesResult);
    }

    public final void fetchCities(String countryCode) {
        this.regionService.getCities(countryCode, this.citiesResult);
    }

    public final void fetchTowns(String cityCode) {
        this.regionService.getTowns(cityCode, this.townsResult);
    }

    public final List<CountryModel> getCountries() {
        // A missing response or list gives an empty, immutable list. Callers can loop without null
        // checks but must not add to the result.
        GetCountriesResponse response = this.countriesResult.getValue();
        return response == null || response.getCountries() == null ? Collections.<CountryModel>emptyList() : response.getCountries();
    }

    public final List<CityModel> getCities() {
        GetCitiesResponse response = this.citiesResult.getValue();
        return response == null || response.getCities() == null ? Collections.<CityModel>emptyList() : response.getCities();
    }

    public final List<TownModel> getTowns() {
        GetTownsResponse response = this.townsResult.getValue();
        return response == null || response.getTowns() == null ? Collections.<TownModel>emptyList() : response.getTowns();
    }

    public final void clearCities() {
        // Posts an empty response rather than null, so observers see an empty list and getCities
        // returns one.
        this.citiesResult.setValue(new GetCitiesResponse(new ArrayList<CityModel>()));
    }

    public final void clearTowns() {
        // Same as clearCities, for the town list and getTowns.
        this.townsResult.setValue(new GetTownsResponse(new ArrayList<TownModel>()));
    }

    /** Sends the form: customer/addCustomers when registering, mobile/updateCustomer when updating. */
    public final void submit() {
        // Sends the current customerData as the widgets filled it; the loading flag stays on until
        // the fragment's result observer clears it.
        this.getLoading().setValue(true);
        if (this.screenType == CustomerInformationScreenType.Update) {
            this.repository.updateCustomer(this.customerData, this.updateResult);
        } else {
            this.repository.addCustomer(this.customerData, this.addResult);
        }
    }
}
