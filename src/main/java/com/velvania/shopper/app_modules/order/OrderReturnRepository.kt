package com.velvania.shopper.app_modules.order

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.OrderReturnModel
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.GetOrderReturnResponse
import com.velvania.shopper.network.api.ApiServiceProvider
import com.velvania.shopper.network.client.ApiClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import io.reactivex.Observable

/**
 * Service calls for order returns; each method adds its own body to the shared default parameters
 * before sending.
 */
class OrderReturnRepository {

    private val tag = OrderReturnRepository::class.java.simpleName

    /**
     * The service expects the cargo details as a one-element JSON array, not a bare object.
     */
    private fun buildRequestBody(orderCode: String, cargoCode: String, cargoTrackingCode: String): JsonArray {
        val item = JsonObject()
        item.addProperty("OrderCode", orderCode)
        item.addProperty("CargoCode", cargoCode)
        item.addProperty("CargoTrackingCode", cargoTrackingCode)
        val jsonArray = JsonArray()
        jsonArray.add(item)
        return jsonArray
    }

    fun submitReturnRequest(orderCode: String, cargoCode: String, cargoTrackingCode: String, liveData: MutableLiveData<Result<ClassicResponseItem>>) {
        val jsonBody = buildRequestBody(orderCode, cargoCode, cargoTrackingCode)
        // The map comes from AppConfig2.defaultParams, so the "data" key set here may be visible
        // to later calls that use the same map.
        val map = AppConfig2.defaultParams
        map["data"] = jsonBody
        Logger.d(tag, "reguest data : $jsonBody")

        val call = ApiClient.createService().sendReturnCargoInfo(map)
        call.fetchServiceWithErrorHandling { liveData.setValue(it) }
    }

    fun fetchOrderReturn(orderId: String): Observable<Result<GetOrderReturnResponse?>> {
        val data = AppConfig2.defaultParams
        return ApiServiceProvider.getService().getOrderReturn(orderId, data).fetchServiceWithErrorHandling()
    }

    /**
     * The model is wrapped in a one-item list and sent as a JSON string, not as a JsonArray.
     */
    fun createOrderReturn(data: OrderReturnModel): Observable<Result<ClassicResponseItem?>> {
        val params = AppConfig2.defaultParams
        val json = Gson()
        val list = ArrayList<OrderReturnModel>()
        list.add(data)
        val body = json.toJson(list)
        params["data"] = body
        return ApiServiceProvider.getService().setOrderReturn(params).fetchServiceWithErrorHandling()
    }

}
