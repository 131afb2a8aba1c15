/*
 * Open, so each typed response extends it and adds only its own data field beside success and
 * message.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/**
 * Envelope shared by the service responses: a missing success key reads as false, and message
 * carries the server's texts and error codes.
 */
open class BaseResponse {
    var success: Boolean = false
    var message: List<MessageItem>? = null
}
