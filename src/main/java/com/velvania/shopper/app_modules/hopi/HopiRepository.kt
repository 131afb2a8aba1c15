/*
 * Builds request parameter maps on top of the app's default parameters and sends them through the
 * shared API service. setCampaign adds the coin amount and campaign code, and its response is
 * wrapped by fetchServiceWithErrorHandling into an Observable of Result. signin adds the tokens
 * and returns the service's Single unchanged.
 */
package com.velvania.shopper.app_modules.hopi

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.HopiSigninResponse
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import io.reactivex.Observable
import io.reactivex.Single

class HopiRepository {
    fun setCampaign(coin: Double, campaignCode: String): Observable<Result<ClassicResponseItem>> {
        // The map from getDefaultParams is changed in place, so Coin and Campaign travel with
        // every default entry.
        val requestParams = AppConfig2.INSTANCE.getDefaultParams()
        requestParams["Coin"] = coin
        requestParams["Campaign"] = campaignCode
        return ApiClient.INSTANCE.getService().setCampaign(requestParams).fetchServiceWithErrorHandling()
    }

    fun signin(hopiToken: String, bearerToken: String): Single<HopiSigninResponse> {
        val requestParams = AppConfig2.INSTANCE.getDefaultParams()
        // An empty token is left out of the request entirely instead of being sent as an empty
        // value.
        if (hopiToken.isNotEmpty()) requestParams["HopiToken"] = hopiToken
        if (bearerToken.isNotEmpty()) requestParams["BearerToken"] = bearerToken
        return ApiClient.INSTANCE.getService().signin(requestParams)
    }

}
