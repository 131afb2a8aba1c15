/*
 * Builds customer requests from a CustomerModel and sends them to the shop API. Each call starts
 * from AppConfig2's default parameters, adds its own keys and takes its service from ApiClient.
 * Add and update turn the model into JSON through mapToJson. Most calls post their outcome into a
 * MutableLiveData that the caller supplies; the delete call returns an Observable instead.
 */
package com.velvania.shopper.customer

import androidx.lifecycle.MutableLiveData

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.CustomerModel
import com.velvania.shopper.model.response.AddCustomerResponseItem
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.CustomerFieldsResponse
import com.velvania.shopper.model.response.GetCustomerInformationResponse
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import com.velvania.shopper.util.getApiMessage

import io.reactivex.Observable

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomerRepository {

    /**
     * Tag for the Logger calls in the callbacks below.
     */
    private val className: String = CustomerRepository::class.java.simpleName

    /**
     * Flattens the model into the JSON the server reads: the fixed keys first, then the platform
     * marker, the SMS code, an optional password and last the extra fields. JSONObject.put
     * replaces an existing key, so an extra field with the same name as a fixed key (for example
     * "Email") overrides the model's value.
     */
    private fun mapToJson(customerModel: CustomerModel, map: HashMap<String, Any>): JSONObject {
        val json = JSONObject()

        json.put("Name", customerModel.Name)
        json.put("Surname", customerModel.Surname)

        json.put("Email", customerModel.Email)
        json.put("Gender", customerModel.Gender)
        json.put("Birthdate", customerModel.Birthdate)

        json.put("Phone", customerModel.Phone)
        json.put("Mobile", customerModel.Mobile)
        json.put("OfficePhone", customerModel.OfficePhone)

        json.put("Address", customerModel.Address)
        json.put("Postcode", customerModel.Postcode)
        json.put("CityCode", customerModel.CityCode)
        json.put("City", customerModel.City)
        json.put("TownCode", customerModel.TownCode)
        json.put("Town", customerModel.Town)
        json.put("District", customerModel.District)
        json.put("Country", customerModel.Country)

        json.put("TaxOffice", customerModel.TaxOffice)
        json.put("TaxNo", customerModel.TaxNo)
        json.put("CompanyName", customerModel.CompanyName)
        json.put("IdentityNo", customerModel.IdentityNo)

        json.put("Field1", customerModel.Field1)
        json.put("Field2", customerModel.Field2)
        json.put("Field3", customerModel.Field3)
        json.put("Field4", customerModel.Field4)
        json.put("Field5", customerModel.Field5)
        json.put("Field6", customerModel.Field6)
        json.put("Field7", customerModel.Field7)
        json.put("Field8", customerModel.Field8)
        json.put("Field9", customerModel.Field9)
        json.put("Field10", customerModel.Field10)
        json.put("Field11", customerModel.Field11)
        json.put("Field12", customerModel.Field12)
        json.put("Field13", customerModel.Field13)
        json.put("Field14", customerModel.Field14)
        json.put("Field15", customerModel.Field15)

        // Sent the same way on every add and update.
        json.put("RegistrationPlatform", "app_android")

        json.put("SmsCode", customerModel.SmsCode)

        // A blank or whitespace-only password is left out, so an update without a new password
        // does not send one.
        if (customerModel.Password.isNotBlank()) {
            json.put("Password", customerModel.Password)
        }

        // Runs after addCustomer has expanded the consent key, so the derived notification flags
        // are included here.
        if (customerModel.extraFields.isNotEmpty()) {
            for ((key, value) in customerModel.extraFields.entries) {
                json.put(key, value)
            }
        }

        return json
    }

    /**
     * Registers a customer. The model goes in as a one-element JSON array under "data", with flags
     * asking for SMS verification and an approval mail. The outcome is posted once to liveData
     * from whichever callback fires.
     */
    fun addCustomer(customer: CustomerModel, liveData: MutableLiveData<AddCustomerResponseItem>) {
        val params = AppConfig2.INSTANCE.defaultParams

        // A single consent field is expanded into the separate notification flags
        if (customer.extraFields.containsKey("Elektronik\u0130leti") && customer.extraFields["Elektronik\u0130leti"] == "1") {
            customer.extraFields["IsEmailNotificationOn"] = "true"
            customer.extraFields["IsSmsNotificationOn"] = "true"
            customer.extraFields["IsPhoneCallNotificationOn"] = "true"
            customer.extraFields.remove("Elektronik\u0130leti")
        }

        val arrayData = JSONArray()

        arrayData.put(mapToJson(customer, params))
        params["data"] = arrayData
        params["FetchSmsVerify"] = true
        params["sendApproveMail"] = true

        // Membership is also checked by phone, but only when a mobile number is present.
        if (!customer.Mobile.isNullOrEmpty()) {
            params["CheckMembershipWithPhone"] = true
        }

        val apiService = ApiClient.INSTANCE.getService(null)

        val call = apiService.addCustomer(params)

        // A new result object for each call, filled by the callback that fires.
        val result = AddCustomerResponseItem()

        call.enqueue(object : Callback<AddCustomerResponseItem> {
            // Covers network or conversion errors. The state becomes failed and the message is the
            // exception's, or an empty string if it has none.
            override fun onFailure(call: Call<AddCustomerResponseItem>, t: Throwable) {
                Logger.c(className, "add customer failure - > ${t.localizedMessage}")
                result.responseState = ResponseStates.failed
                result.responseMessage = t.localizedMessage.orEmpty()
                liveData.postValue(result)
            }

            // Called for any HTTP response, including error codes. In that case body() is null, so
            // the state becomes failed and data and message stay null.
            override fun onResponse(
                call: Call<AddCustomerResponseItem>,
                response: Response<AddCustomerResponseItem>
            ) {
                Logger.d(className, "add customer servisi başarılı.")
                result.responseState = if (response.body()?.success == true) ResponseStates.success
                else ResponseStates.failed
                result.data = response.body()?.data
                result.message = response.body()?.message
                result.responseMessage = getApiMessage(response.body()?.message)
                liveData.postValue(result)
            }

        })
    }

    /**
     * Deletes the signed-in customer (mobile/deleteCustomer). Unlike the other calls, this uses the
     * Rx client and returns the wrapped result instead of posting it.
     */
    fun fetchClassicResponse() : Observable<Result<ClassicResponseItem>> {
        val parameters = AppConfig2.INSTANCE.defaultParams
        val service = com.velvania.shopper.network.ApiClient.INSTANCE.getService()
        return service.deleteCustomer(parameters).fetchServiceWithErrorHandling()
    }

    /**
     * Loads the current customer's profile. fetchServiceWithErrorHandling wraps the outcome in a
     * Result, and the lambda posts it.
     */
    fun fetchCustomerInfo(liveData: MutableLiveData<Result<GetCustomerInformationResponse>>) {
        val map = AppConfig2.INSTANCE.defaultParams
        val service = ApiClient.INSTANCE.getService(null)
        val call = service.getCustomer(map)
        call.fetchServiceWithErrorHandling {
            liveData.postValue(it)
        }
    }

    /**
     * Fetches the form field definitions for the given type. The type is passed separately from
     * the default parameters. Success and failure are handled as in addCustomer.
     */
    fun fetchCustomerFields(type: String, liveData: MutableLiveData<CustomerFieldsResponse>) {
        val map = AppConfig2.INSTANCE.defaultParams
        val call = ApiClient.INSTANCE.getService(null).getCustomerFields(type, map)

        val result = CustomerFieldsResponse()

        call.enqueue(object : Callback<CustomerFieldsResponse> {
            override fun onFailure(call: Call<CustomerFieldsResponse>, t: Throwable) {
                Logger.c(className, "get customer field failure - > ${t.localizedMessage}")
                result.responseState = ResponseStates.failed
                result.responseMessage = t.localizedMessage.orEmpty()
                liveData.postValue(result)
            }

            override fun onResponse(
                call: Call<CustomerFieldsResponse>,
                response: Response<CustomerFieldsResponse>
            ) {
                Logger.d(className, "get customer fields on response")
                result.responseState = if (response.body()?.success == true) ResponseStates.success
                else ResponseStates.failed
                result.responseMessage = getApiMessage(response.body()?.message)
                result.data = response.body()?.data

                liveData.postValue(result)
            }

        })
    }

    /**
     * Unlike addCustomer, "data" holds a single JSON object rather than an array, and no SMS or
     * mail flags are added. The Result is posted as it is.
     */
    fun updateCustomer(customer: CustomerModel, liveData: MutableLiveData<Result<GetCustomerInformationResponse>>) {
        val map = AppConfig2.INSTANCE.defaultParams
        map["data"] = mapToJson(customer, map)
        val service = ApiClient.INSTANCE.getService(null)
        val call = service.updateCustomer(map)
        call.fetchServiceWithErrorHandling {
            liveData.postValue(it)
        }
    }
}
