/*
 * Wraps one nullable, mutable site setting on top of BaseResponse.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.SiteSettingModel

data class GetSiteSettingByKeyResponse(
    var data: SiteSettingModel?
) : BaseResponse()
