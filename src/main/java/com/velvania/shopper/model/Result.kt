/*
 * Models an outcome as Success with a nullable response, or as Error with a message and a code.
 */
package com.velvania.shopper.model

import com.velvania.shopper.model.response.BaseResponse

sealed class Result<out T: BaseResponse> {
    data class Success<out T: BaseResponse>(val data: T?): Result<T>()
    data class Error(val message: String, val errorCode: String, val messageItem:List<MessageItem>? = null): Result<Nothing>()
}
