package com.velvania.shopper.model.response

/**
 * Response that carries only success and message.
 */
class ClassicResponseItem : BaseResponse()
