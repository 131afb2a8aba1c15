/*
 * Wraps two content API calls that both send the shared default parameters from AppConfig2. The
 * HTML content request is returned as a raw Single, while the site-setting request is passed
 * through fetchServiceWithErrorHandling so callers receive a Result.
 */
package com.velvania.shopper.app_modules.common

import com.velvania.shopper.AppConfig2
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ContentHtmlResponse
import com.velvania.shopper.model.response.GetSiteSettingByKeyResponse
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.util.fetchServiceWithErrorHandling

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

class CommonRepository {

    fun fetchContentHtml(contentId: String): Single<ContentHtmlResponse> {
        val params: HashMap<String, Any> = AppConfig2.INSTANCE.getDefaultParams()

        return ApiClient.INSTANCE.getService().getContent(contentId, params)
    }

    fun fetchSiteSettingByKey(key: String): Observable<Result<GetSiteSettingByKeyResponse>> {
        val params: HashMap<String, Any> = AppConfig2.INSTANCE.getDefaultParams()

        return ApiClient.INSTANCE.getService().getSettingByKey(key, params).fetchServiceWithErrorHandling()
    }
}
