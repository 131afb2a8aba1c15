/*
 * Sign-in reply; unlike the other responses here, it does not extend BaseResponse, and none of its
 * fields are nullable.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.HopiDataModel

data class HopiSigninResponse(

    val success: Boolean,

    val data: HopiDataModel,
    val message: List<MessageItem>

)
