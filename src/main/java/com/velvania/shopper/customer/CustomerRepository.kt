package com.velvania.shopper.customer

import androidx.lifecycle.MutableLiveData

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.network.api.ApiClient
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

    private val className: String = CustomerRepository::class.java.simpleName

    /**
     * Builds one customer record as JSON. The map parameter is not read here.
     */
    private fun mapToJson(customerModel: CustomerModel, map: HashMap<String, Any>): JSONObject {
        val json = JSONObject()

        json.put("Name", customerModel.name)
        json.put("Surname", customerModel.surname)

        json.put("Email", customerModel.email)
        json.put("Gender", customerModel.gender)
        json.put("Birthdate", customerModel.birthdate)

        json.put("Phone", customerModel.phone)
        json.put("Mobile", customerModel.mobile)
        json.put("OfficePhone", customerModel.officePhone)

        json.put("Address", customerModel.address)
        json.put("Postcode", customerModel.postcode)
        json.put("CityCode", customerModel.cityCode)
        json.put("City", customerModel.city)
        json.put("TownCode", customerModel.townCode)
        json.put("Town", customerModel.town)
        json.put("District", customerModel.district)
        json.put("Country", customerModel.country)

        json.put("TaxOffice", customerModel.taxOffice)
        json.put("TaxNo", customerModel.taxNo)
        json.put("CompanyName", customerModel.companyName)
        json.put("IdentityNo", customerModel.identityNo)

        json.put("Field1", customerModel.field1)
        json.put("Field2", customerModel.field2)
        json.put("Field3", customerModel.field3)
        json.put("Field4", customerModel.field4)
        json.put("Field5", customerModel.field5)
        json.put("Field6", customerModel.field6)
        json.put("Field7", customerModel.field7)
        json.put("Field8", customerModel.field8)
        json.put("Field9", customerModel.field9)
        json.put("Field10", customerModel.field10)
        json.put("Field11", customerModel.field11)
        json.put("Field12", customerModel.field12)
        json.put("Field13", customerModel.field13)
        json.put("Field14", customerModel.field14)
        json.put("Field15", customerModel.field15)

        // Every request built here reports the Android app as the registration platform, whatever
        // the model holds.
        json.put("RegistrationPlatform", "app_android")

        json.put("SmsCode", customerModel.smsCode)

        // A blank password is left out entirely, so an update without a new password does not send
        // an empty one.
        if (customerModel.password.isNotBlank()) {
            json.put("Password", customerModel.password)
        }

        // Extra fields are written last, so an extra field whose key matches a fixed key above
        // replaces that value.
        if (customerModel.extraFields.isNotEmpty()) {
            for ((key, value) in customerModel.extraFields.entries) {
                json.put(key, value)
            }
        }

        return json
    }

    fun addCustomer(customer: CustomerModel, liveData: MutableLiveData<AddCustomerResponseItem>) {
        val params = AppConfig2.getDefaultParams()

        // A single consent field is expanded into the separate notification flags
        if (customer.extraFields.containsKey("Elektronik\u0130leti") && customer.extraFields["Elektronik\u0130leti"] == "1") {
            customer.extraFields["IsEmailNotificationOn"] = "true"
            customer.extraFields["IsSmsNotificationOn"] = "true"
            customer.extraFields["IsPhoneCallNotificationOn"] = "true"
            customer.extraFields.remove("Elektronik\u0130leti")
        }

        val arrayData = JSONArray()

        // The server expects the customer inside an array under "data", even for a single record.
        arrayData.put(mapToJson(customer, params))
        params["data"] = arrayData
        params["FetchSmsVerify"] = true
        params["sendApproveMail"] = true

        // Membership is checked by phone only when a mobile number is present; null and empty both
        // skip the flag.
        if (!customer.mobile.isNullOrEmpty()) {
            params["CheckMembershipWithPhone"] = true
        }

        val apiService = ApiClient.createService()

        val call = apiService.createCustomer(params)

        // One result object per call, filled in by whichever callback fires and then posted to the
        // live data.
        val result = AddCustomerResponseItem()

        call.enqueue(object : Callback<AddCustomerResponseItem> {
            override fun onFailure(call: Call<AddCustomerResponseItem>, t: Throwable) {
                Logger.recordCrash(className, "add customer failure - > ${t.localizedMessage}")
                result.responseState = ResponseStates.failed
                // A null localized message becomes an empty string, so observers never receive a
                // null message on failure.
                result.responseMessage = t.localizedMessage.orEmpty()
                liveData.postValue(result)
            }

            override fun onResponse(
                call: Call<AddCustomerResponseItem>,
                response: Response<AddCustomerResponseItem>
            ) {
                Logger.debug(className, "add customer servisi başarılı.")
                // An HTTP error or a missing body both count as failed, since success must be
                // exactly true.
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
     * Unlike the other calls, this uses NetworkClient and returns the wrapped result instead of
     * posting it.
     */
    fun fetchClassicResponse() : Observable<Result<ClassicResponseItem>> {
        val parameters = AppConfig2.getDefaultParams()
        val service = com.velvania.shopper.network.NetworkClient.getService()
        return fetchServiceWithErrorHandling(service.requestClassicResponse(parameters))
    }

    fun fetchCustomerInfo(liveData: MutableLiveData<Result<GetCustomerInformationResponse>>) {
        val map = AppConfig2.getDefaultParams()
        val service = ApiClient.createService()
        val call = service.getCustomerInformation(map)
        fetchServiceWithErrorHandling(call) {
            liveData.postValue(it)
        }
    }

    fun fetchCustomerFields(type: String, liveData: MutableLiveData<CustomerFieldsResponse>) {
        val map = AppConfig2.getDefaultParams()
        val call = ApiClient.createService().getCustomerFields(type, map)

        val result = CustomerFieldsResponse()

        call.enqueue(object : Callback<CustomerFieldsResponse> {
            override fun onFailure(call: Call<CustomerFieldsResponse>, t: Throwable) {
                Logger.recordCrash(className, "get customer field failure - > ${t.localizedMessage}")
                result.responseState = ResponseStates.failed
                result.responseMessage = t.localizedMessage.orEmpty()
                liveData.postValue(result)
            }

            override fun onResponse(
                call: Call<CustomerFieldsResponse>,
                response: Response<CustomerFieldsResponse>
            ) {
                Logger.debug(className, "get customer fields on response")
                // A null body yields failed with null data and a message derived from a null
                // message.
                result.responseState = if (response.body()?.success == true) ResponseStates.success
                else ResponseStates.failed
                result.responseMessage = getApiMessage(response.body()?.message)
                result.data = response.body()?.data

                liveData.postValue(result)
            }

        })
    }

    fun updateCustomer(customer: CustomerModel, liveData: MutableLiveData<Result<GetCustomerInformationResponse>>) {
        val map = AppConfig2.getDefaultParams()
        // Update sends the record as a plain object under "data", not wrapped in an array as in
        // addCustomer.
        map["data"] = mapToJson(customer, map)
        val service = ApiClient.createService()
        val call = service.saveCustomerInformation(map)
        fetchServiceWithErrorHandling(call) {
            liveData.postValue(it)
        }
    }
}
