/*
 * Builds the three location-shipping requests on the app's default parameters and maps each parsed
 * body to Result.Success. Each method returns a Single that sends nothing until someone
 * subscribes. The subscriber also chooses the threads and handles errors. The Int overload of
 * setDeliveryTime only turns the id into text.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.SetLocationResponse
import com.velvania.shopper.network.ApiClient
import io.reactivex.Single

/**
 * Location-based shipping calls: the delivery area (mobile/setLocation), the delivery days and
 * slots it offers (mobile/availableDeliveryTimes) and the chosen slot (mobile/setDeliveryTime).
 * Every answer is handed on as Result.Success, so callers read its success flag themselves (a
 * refusal is success=false); a failed request reaches the error consumer. Nothing is subscribed
 * here.
 */
class LocationRepository {

    /**
     * apply writes the four region codes, under the server's parameter names, into the map from
     * defaultParams and passes that map on.
     */
    fun setLocation(countryCode: String, cityCode: String, townCode: String, districtCode: String): Single<Result<SetLocationResponse>> =
        ApiClient.INSTANCE.getService()
            .setLocation(AppConfig2.INSTANCE.defaultParams.apply {
                this["CountryCode"] = countryCode
                this["CityCode"] = cityCode
                this["TownCode"] = townCode
                this["DistrictCode"] = districtCode
            })
            .map { Result.Success(it) }

    /**
     * Sends only the default parameters. The area set earlier through setLocation decides which
     * days come back.
     */
    fun getAvailableDeliveryTimes(): Single<Result<SetLocationResponse>> =
        ApiClient.INSTANCE.getService()
            .getAvailableDeliveryTimes(AppConfig2.INSTANCE.defaultParams)
            .map { Result.Success(it) }

    /** The slot id as the view model holds it; the stored choice (AppPreferences) is a String. */
    fun setDeliveryTime(operationId: Int, date: String): Single<Result<ClassicResponseItem>> =
        setDeliveryTime(operationId.toString(), date)

    /**
     * OperationId and Date go out as given; an empty value is not checked here.
     */
    fun setDeliveryTime(operationId: String, date: String): Single<Result<ClassicResponseItem>> =
        ApiClient.INSTANCE.getService()
            .setDeliveryTime(AppConfig2.INSTANCE.defaultParams.apply {
                this["OperationId"] = operationId
                this["Date"] = date
            })
            .map { Result.Success(it) }
}
