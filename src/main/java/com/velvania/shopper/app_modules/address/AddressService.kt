/*
 * Fetches, saves and deletes a user's addresses, and loads country, city, town and district lists
 * for an address form. Address record calls go through ApiClient with the map from
 * AppConfig2.INSTANCE.defaultParams. Except for getAddressFields, they are passed through
 * fetchServiceWithErrorHandling, and its result is returned to the caller. Location lookups
 * instead enqueue a Retrofit Call from the other client. Each callback fills a new response object
 * with a state, a message and the list, then posts it to the caller's MutableLiveData, so results
 * arrive by observing that LiveData rather than as a return value.
 */
package com.velvania.shopper.app_modules.address

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.request.AddressAddOrUpdateModel
import com.velvania.shopper.model.response.GetCitiesResponse
import com.velvania.shopper.model.response.GetCountriesResponse
import com.velvania.shopper.model.response.GetDistrictsResponse
import com.velvania.shopper.model.response.GetTownsResponse
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.api.ApiClient as RestClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Apart from tag, the class keeps no fields, and each method builds its request from scratch.
 */
class AddressService {

    @SuppressLint("CheckResult")
    fun getAddress(addressId: String) = ApiClient.INSTANCE
        .getService()
        .getAddress(AppConfig2.INSTANCE.defaultParams.apply { this["address_id"] = addressId })
        .fetchServiceWithErrorHandling()

    /**
     * Returns the service result as is, without fetchServiceWithErrorHandling, so the caller must
     * handle any errors itself.
     */
    @SuppressLint("CheckResult")
    fun getAddressFields() = ApiClient.INSTANCE
        .getService()
        .getAddressFields(AppConfig2.INSTANCE.defaultParams)

    @SuppressLint("CheckResult")
    fun getAddresses() = ApiClient.INSTANCE
        .getService()
        .getAddress(AppConfig2.INSTANCE.defaultParams)
        .fetchServiceWithErrorHandling()

    fun getCities(countryCode: String, liveData: MutableLiveData<GetCitiesResponse>) {
        // A blank country code falls back to the stored default
        val call = RestClient.INSTANCE.getService(null).getCities(countryCode.ifBlank { AppPreferences.defaultCountry() })
        // Created once per call, before enqueue, so each request posts its own new object to the
        // LiveData.
        val data = GetCitiesResponse()

        call.enqueue(object : Callback<GetCitiesResponse> {
            override fun onFailure(call: Call<GetCitiesResponse>, t: Throwable) {
                // Retrofit calls onFailure for transport or conversion errors; HTTP error codes
                // still arrive in onResponse.
                Logger.e(tag, "get cities failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    // localizedMessage can be null, so the message falls back to an empty string.
                    responseMessage = t.localizedMessage ?: ""
                }
                // postValue, as the callback may run off the main thread (Retrofit's executor).
                liveData.postValue(data)
            }

            override fun onResponse(
                call: Call<GetCitiesResponse>,
                response: Response<GetCitiesResponse>
            ) {
                Logger.d(tag, "get cities ok")

                data.apply {
                    // The state depends only on the list. A 500 with a null body gives failed, and
                    // so does a 200 with an empty cities list; only a non-empty list gives
                    // success. The message below is the same fixed text in every case, so
                    // observers should branch on responseState.
                    responseState =
                        if (response.body()?.cities.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "Şehirler başarılı bir şekilde çekildi."
                    // Copied as is, and null when the body is missing.
                    cities = response.body()?.cities
                }
                liveData.postValue(data)
            }
        })
    }

    fun getCountries(liveData: MutableLiveData<GetCountriesResponse>) {
        // Same enqueue-and-post pattern as getCities, but with no input to fall back from.
        val call = RestClient.INSTANCE.getService(null).getCountries()
        val data = GetCountriesResponse()

        call.enqueue(object : Callback<GetCountriesResponse> {
            override fun onFailure(call: Call<GetCountriesResponse>, t: Throwable) {
                Logger.e(tag, "get countries failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.postValue(data)
            }

            override fun onResponse(
                call: Call<GetCountriesResponse>,
                response: Response<GetCountriesResponse>
            ) {
                Logger.d(tag, "get countries ok")

                data.apply {
                    // As with cities, a missing body or an empty list gives failed.
                    responseState =
                        if (response.body()?.countries.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "Ülkeler başarılı bir şekilde çekildi."
                    countries = response.body()?.countries
                }
                liveData.postValue(data)
            }
        })
    }

    fun getDistricts(townCode: String, liveData: MutableLiveData<GetDistrictsResponse>) {
        // The town code is passed unchanged, with no blank fallback as in getCities.
        val call = RestClient.INSTANCE.getService(null).getDistricts(townCode)
        val data = GetDistrictsResponse()

        call.enqueue(object : Callback<GetDistrictsResponse> {
            override fun onFailure(call: Call<GetDistrictsResponse>, t: Throwable) {
                Logger.e(tag, "get districts failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.postValue(data)
            }

            override fun onResponse(
                call: Call<GetDistrictsResponse>,
                response: Response<GetDistrictsResponse>
            ) {
                Logger.d(tag, "get districts ok")

                data.apply {
                    responseState =
                        if (response.body()?.data.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "Mahalleler başarılı bir şekilde çekildi."
                    // this. is required because inside apply the bare name data resolves to the
                    // outer local val, and assigning to it would not compile.
                    this.data = response.body()?.data
                }
                liveData.postValue(data)
            }
        })
    }

    fun getTowns(cityCode: String, liveData: MutableLiveData<GetTownsResponse>) {
        // The city code is passed unchanged, with no blank fallback.
        val call = RestClient.INSTANCE.getService(null).getTowns(cityCode)
        val data = GetTownsResponse()

        call.enqueue(object : Callback<GetTownsResponse> {
            override fun onFailure(call: Call<GetTownsResponse>, t: Throwable) {
                Logger.e(tag, "get towns failure - > ${t.localizedMessage}")

                data.apply {
                    responseState = ResponseStates.failed
                    responseMessage = t.localizedMessage ?: ""
                }
                liveData.postValue(data)
            }

            override fun onResponse(
                call: Call<GetTownsResponse>,
                response: Response<GetTownsResponse>
            ) {
                Logger.d(tag, "get towns ok")

                data.apply {
                    // A null body or an empty towns list gives failed.
                    responseState =
                        if (response.body()?.towns.isNullOrEmpty()) ResponseStates.failed
                        else ResponseStates.success
                    responseMessage = "İlçeler başarılı bir şekilde çekildi."
                    towns = response.body()?.towns
                }
                liveData.postValue(data)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun setAddress(data: AddressModel) = ApiClient.INSTANCE.getService().setAddress(AppConfig2.INSTANCE.defaultParams.apply {
        // Brackets around the Gson output send a one-element JSON array as a string:
        // {"title":"Home",...} becomes [{"title":"Home",...}].
        this["data"] = "[${
            Gson().toJson(
                AddressAddOrUpdateModel(
                    title = data.title ?: "",
                    address = data.address ?: "",
                    town_code = data.townCode ?: "",
                    town = data.town ?: "",
                    city_code = data.cityCode ?: "",
                    country_code = data.countryCode ?: "",
                    district_code = data.districtCode ?: "",
                    fullname = data.fullName ?: "",
                    nationality = if (data.nationality == "1") 1 else 0,
                    address_id = data.id ?: "",
                    company = data.company ?: "",
                    district = data.district ?: "",
                    is_company_active = if (data.isCompanyActive == "1") 1 else 0,
                    mobile_phone = data.mobilePhone ?: "",
                    home_phone = data.homePhone ?: "",
                    tax_number = data.taxNumber ?: "",
                    tax_office = data.taxOffice ?: "",
                    post_code = data.postCode ?: "",
                    has_e_invoice = if (data.hasEInvoice == "1") 1 else 0,
                    identity_number = data.identityNumber ?: ""
                )
            )
        }]"
        // This logs the parameter names, not their values, every time an address is saved.
        Logger.d(tag, "setAddress params: $keys")
    }).fetchServiceWithErrorHandling()

    @SuppressLint("CheckResult")
    fun deleteAddress(addressId: String) = ApiClient.INSTANCE
        .getService()
        .deleteAddress(addressId, AppConfig2.INSTANCE.defaultParams)
        .fetchServiceWithErrorHandling()

    /**
     * Resolves to "AddressService". It is set during construction and read only inside methods and
     * callbacks, so it is already assigned when any log line runs, even though it is declared
     * last.
     */
    private val tag = javaClass.simpleName
}
