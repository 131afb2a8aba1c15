/*
 * Sends the order-return network requests. fetchOrderReturn and createOrderReturn return
 * Observables whose results are wrapped by fetchServiceWithErrorHandling. submitReturnRequest
 * instead pushes its result into a MutableLiveData supplied by the caller. Each request starts
 * from AppConfig2's default parameters, and the two write calls add a "data" entry.
 */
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
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.network.ApiClient as NetworkClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import io.reactivex.Observable

class OrderReturnRepository {

    private val tag = OrderReturnRepository::class.java.simpleName

    /**
     * Wraps the three cargo fields in a JSON array with one element, e.g.
     * [{"OrderCode":…,"CargoCode":…,"CargoTrackingCode":…}].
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
        // AppConfig2.defaultParams builds a new map on each call, so the "data" key set here stays
        // with this request.
        val map = AppConfig2.INSTANCE.defaultParams
        map["data"] = jsonBody
        Logger.d(tag, "reguest data : $jsonBody")

        // The cancel request: order2/updateOrderStatusAs/1000 with the cargo details.
        val call = ApiClient.INSTANCE.getService(null).updateOrderStatus(map)
        // The result is delivered with setValue, which LiveData allows only on the main thread.
        call.fetchServiceWithErrorHandling { liveData.setValue(it) }
    }

    fun fetchOrderReturn(orderId: String): Observable<Result<GetOrderReturnResponse>> {
        val data = AppConfig2.INSTANCE.defaultParams
        // The order id goes as its own argument next to the default parameters, and no "data"
        // entry is added.
        return NetworkClient.INSTANCE.getService().getOrderReturn(orderId, data).fetchServiceWithErrorHandling()
    }

    fun createOrderReturn(data: OrderReturnModel): Observable<Result<ClassicResponseItem>> {
        val params = AppConfig2.INSTANCE.defaultParams
        val json = Gson()
        // The single model is wrapped in a list and stored as a Gson JSON string.
        // submitReturnRequest, by contrast, puts a JsonArray object in the map.
        val list = ArrayList<OrderReturnModel>()
        list.add(data)
        val body = json.toJson(list)
        params["data"] = body
        return NetworkClient.INSTANCE.getService().setOrderReturn(params).fetchServiceWithErrorHandling()
    }

}
