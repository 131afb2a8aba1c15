package com.velvania.shopper.model.response

/**
 * Response of the email, phone and social login calls; the first data entry is the customer.
 */
data class CustomerCheckResponseItem(
    val data: List<DataBean>? = null
) : BaseResponse() {

    /**
     * kvkk is 1 once the customer approved the privacy text; kvkk_approval_time is when.
     */
    data class DataBean(
        val id: String? = null,
        val name: String? = null,
        val surname: String? = null,
        val email: String? = null,
        val gender: String? = null,
        val mobile_phone: String? = null,
        val mobile_token: String? = null,
        val customer_group_id: String? = null,
        val birthdate: Long? = null,
        val sms_notify: Boolean? = null,
        val mail_notify: Boolean? = null,
        val kvkk: Int = 0,
        val kvkk_approval_time: Long = 0,
        val cart_total_count: Double? = null
    )
}
