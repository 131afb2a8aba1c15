package com.velvania.shopper.model.response

/**
 * Answer of the login redirect lookup: the checkout address to open for the signed-in customer
 * and the redirect version (1 = open it in the in-app web view).
 */
class LoginRedirectResponse : BaseResponse() {
    var data: List<DataBean>? = null

    class DataBean {
        var loginRedirectUrl: String? = null
        var mobileRedirectVersion: Int? = null
    }
}
