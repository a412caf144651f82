package com.selrelio.core.model

/**
 * 支付状态。
 */
data class PaymentState(
    val business_order_no: String = "",
    val payment_status: String = "",
    val agreement_status: String = "",
    val status: Int? = null,
    val success: Int? = null,
    val refund: Int? = null,
    val user: CameraUser? = null
) {
    /**
     * 仅当 payment_status 为 PAID 且 status/success/refund 同时满足时为 true。
     */
    val confirmed: Boolean
        get() = payment_status == "PAID" && status == 1 && success == 1 && refund == 0
}
