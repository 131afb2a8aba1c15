/*
 * Holds the delivery area choice as LiveData and drives two kinds of calls. The fetch methods set
 * loading and give AddressService a LiveData to fill; the observing screen clears loading again.
 * setLocation goes through LocationRepository as an Rx Single on the io scheduler. Its
 * subscription is registered with the view model, and it turns loading off itself before it
 * publishes the result.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.app_modules.address.AddressService
import com.velvania.shopper.base.BaseViewModel
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.GetCitiesResponse
import com.velvania.shopper.model.response.GetDistrictsResponse
import com.velvania.shopper.model.response.GetTownsResponse
import com.velvania.shopper.model.response.SetLocationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Delivery area screen state: the chosen country, city, town and district codes with their names,
 * the region lists loaded for them (the same region endpoints as the address form) and the result
 * of sending the area with mobile/setLocation.
 */
class DeliveryAreaViewModel : BaseViewModel() {

    private val addressService = AddressService()
    private val repository = LocationRepository()

    /**
     * Of the four codes, only countryCode is read here, by setLocation. An unset country is sent
     * as an empty string.
     */
    val countryCode = MutableLiveData<String>()
    val cityCode = MutableLiveData<String>()
    val townCode = MutableLiveData<String>()
    val districtCode = MutableLiveData<String>()

    /**
     * The names are plain vars, not LiveData, so changing them notifies no observer.
     */
    var cityName = ""
    var townName = ""
    var districtName = ""

    val citiesResponse = MutableLiveData<GetCitiesResponse>()
    val townsResponse = MutableLiveData<GetTownsResponse>()
    val districtsResponse = MutableLiveData<GetDistrictsResponse>()
    /**
     * Receives either the repository's Result.Success, whose body may still report success=false,
     * or a Result.Error built from a failed request.
     */
    val setLocationResult = MutableLiveData<Result<SetLocationResponse>>()

    // Each response observer in the fragment turns loading off again.
    fun fetchCities(countryCode: String) {
        loading.value = true
        // AddressService posts into citiesResponse, so the screen gets the list through that
        // LiveData and not through a return value.
        addressService.getCities(countryCode, citiesResponse)
    }

    fun fetchTowns(cityCode: String) {
        loading.value = true
        addressService.getTowns(cityCode, townsResponse)
    }

    fun fetchDistricts(townCode: String) {
        loading.value = true
        addressService.getDistricts(townCode, districtsResponse)
    }

    /**
     * A town without districts is sent with an empty district code.
     */
    fun setLocation(cityCode: String, townCode: String, districtCode: String = "") {
        loading.value = true
        // Registered with addInComposite, so the subscription belongs to the view model and not to
        // the calling screen.
        addInComposite(
            repository.setLocation(countryCode.value ?: "", cityCode, townCode, districtCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    loading.value = false
                    setLocationResult.value = result
                }, { error ->
                    loading.value = false
                    // A failure with no message gives empty text. REQUEST_ERROR marks it as a
                    // failed request, not a refusal by the server.
                    setLocationResult.value = Result.Error(error.localizedMessage ?: "", "REQUEST_ERROR")
                }))
    }
}
