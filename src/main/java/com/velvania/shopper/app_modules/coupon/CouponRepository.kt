/*
 * Fetches the coupon list by passing AppConfig2's default request parameters to the API service's
 * getCouponList call. It then wraps the stream with fetchServiceWithErrorHandling, so callers get
 * an Observable of Result instead of the raw response.
 */
package com.velvania.shopper.app_modules.coupon

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.GetCouponListResponse
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import io.reactivex.Observable

/**
 * Coupon Repository - Data layer for coupon operations
 * Handles API calls for coupon list
 */
class CouponRepository {

    /**
     * Fetch list of available coupons
     * @return Observable with coupon list response
     */
    fun fetchCouponList(): Observable<Result<GetCouponListResponse>> {
        val params = AppConfig2.INSTANCE.defaultParams
        return ApiClient.INSTANCE.getService().getCouponList(params).fetchServiceWithErrorHandling()
    }
}
