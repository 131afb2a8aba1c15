package com.velvania.shopper.app_modules.address

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.request.AddressAddOrUpdateModel
import com.velvania.shopper.model.response.GetCitiesResponse
import com.velvania.shopper.model.response.GetCountriesResponse
import com.velvania.shopper.model.response.GetDistrictsResponse
import com.velvania.shopper.model.response.GetTownsResponse
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.network.service.RestClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressService {

    /**
     * These wrapped calls return the stream without subscribing to it, so the caller has to
     * subscribe; the lint suppression covers that unused result.
     */
    @SuppressLint("CheckResult")
    fun getAddress(addressId: String) = ApiClient
        .getService()
        .getAddress(addressId, AppConfig.defaultParams)
        .fetchServiceWithErrorHandling()

    @SuppressLint("CheckResult")
    fun getAddressFields() = ApiClient
        .getService()
        .getAddressFields(AppConfig.defaultParams)

    @SuppressLint("CheckResult")
    fun getAddresses() = ApiClient
        .getService()
        .getAddresses(AppConfig.defaultParams)
        .fetchServiceWithErrorHandling()

    fun getCities(countryCode: String, liveData: MutableLiveData<GetCitiesResponse>) {
        // A blank country code falls back to the stored default
        val call = RestClient.getService().getCities(countryCode.ifBlank { AppPreferences.defaultCountryCode })
        // A new response object is built per call, so earlier results posted to the LiveData are
        // never changed afterwards.
        val data = GetCitiesResponse()

        call.enqueue(object : Callback<GetCitiesResponse> {
            override fun onFailure(call: Call<GetCitiesResponse>, t: Throwable) {
                Logger.recordCrash(tag, "get cities failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                // Retrofit on Android runs callbacks on the main thread, which is why value is
                // assigned directly instead of using postValue.
                liveData.value = data
            }

            override fun onResponse(
                call: Call<GetCitiesResponse>,
                response: Response<GetCitiesResponse>
            ) {
                Logger.debug(tag, "get cities ok")

                data.apply {
                    // A successful HTTP response with a null body or an empty city list is still
                    // reported as failed, so observers cannot tell it apart from a network error
                    // except by the message.
                    responseState =
                        if (response.body()?.cities.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    // The success text is set even when the state above is failed.
                    responseMessage = "Şehirler başarılı bir şekilde çekildi."
                    cities = response.body()?.cities
                }
                liveData.value = data
            }
        })
    }

    fun getCountries(liveData: MutableLiveData<GetCountriesResponse>) {
        val call = RestClient.getService().getCountries()
        val data = GetCountriesResponse()

        call.enqueue(object : Callback<GetCountriesResponse> {
            override fun onFailure(call: Call<GetCountriesResponse>, t: Throwable) {
                Logger.recordCrash(tag, "get countries failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.value = data
            }

            override fun onResponse(
                call: Call<GetCountriesResponse>,
                response: Response<GetCountriesResponse>
            ) {
                Logger.debug(tag, "get countries ok")

                data.apply {
                    // An empty country list counts as failed, the same as a null body.
                    responseState =
                        if (response.body()?.countries.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "Ülkeler başarılı bir şekilde çekildi."
                    countries = response.body()?.countries
                }
                liveData.value = data
            }
        })
    }

    fun getDistricts(townCode: String, liveData: MutableLiveData<GetDistrictsResponse>) {
        val call = RestClient.getService().getDistricts(townCode)
        val data = GetDistrictsResponse()

        call.enqueue(object : Callback<GetDistrictsResponse> {
            override fun onFailure(call: Call<GetDistrictsResponse>, t: Throwable) {
                Logger.recordCrash(tag, "get districts failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.value = data
            }

            override fun onResponse(
                call: Call<GetDistrictsResponse>,
                response: Response<GetDistrictsResponse>
            ) {
                Logger.debug(tag, "get districts ok")

                // A null body or an empty district list marks the result as failed; the field that
                // is assigned next is named data, so this. is needed to reach it.
                data.apply {
                    responseState =
                        if (response.body()?.data.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "Mahalleler başarılı bir şekilde çekildi."
                    this.data = response.body()?.data
                }
                liveData.value = data
            }
        })
    }

    fun getTowns(cityCode: String, liveData: MutableLiveData<GetTownsResponse>) {
        val call = RestClient.getService().getTowns(cityCode)
        val data = GetTownsResponse()

        call.enqueue(object : Callback<GetTownsResponse> {
            override fun onFailure(call: Call<GetTownsResponse>, t: Throwable) {
                Logger.recordCrash(tag, "get towns failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.value = data
            }

            override fun onResponse(
                call: Call<GetTownsResponse>,
                response: Response<GetTownsResponse>
            ) {
                Logger.debug(tag, "get towns ok")

                data.apply {
                    // An empty town list counts as failed, the same as a null body.
                    responseState =
                        if (response.body()?.towns.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "İlçeler başarılı bir şekilde çekildi."
                    towns = response.body()?.towns
                }
                liveData.value = data
            }
        })
    }

    @SuppressLint("CheckResult")
    fun saveAddress(data: AddressModel) = ApiClient.getService().saveAddress(AppConfig.defaultParams.apply {
        // The payload is one JSON object wrapped in square brackets, so the server receives a
        // one-element JSON array as a string.
        this["data"] = "[${
            Gson().toJson(
                AddressAddOrUpdateModel(
                    title = data.title ?: "",
                    address = data.address ?: "",
                    townCode = data.townCode ?: "",
                    town = data.town ?: "",
                    cityCode = data.cityCode ?: "",
                    countryCode = data.countryCode ?: "",
                    districtCode = data.districtCode ?: "",
                    fullName = data.fullName ?: "",
                    customerType = if (data.nationality == "1") 1 else 0,
                    id = data.id ?: "",
                    company = data.company ?: "",
                    district = data.district ?: "",
                    use_for_billing = if (data.isCompanyActive == "1") 1 else 0,
                    mobile_phone = data.mobilePhone ?: "",
                    home_phone = data.homePhone ?: "",
                    tax_number = data.taxNumber ?: "",
                    tax_office = data.taxOffice ?: "",
                    zip_code = data.postCode ?: "",
                    has_e_invoice = if (data.hasEInvoice == "1") 1 else 0,
                    identification_number = data.identityNumber ?: ""
                )
            )
        }]"
        // This logs the whole parameter map, including the address payload, every time an address
        // is saved.
        Logger.debug(tag, "setAddress params: $this")
    }).fetchServiceWithErrorHandling()

    /**
     * This is declared after the methods, but it is only read inside them and in callbacks, so it
     * is already set by the time it is used.
     */
    private val tag = javaClass.simpleName
}
