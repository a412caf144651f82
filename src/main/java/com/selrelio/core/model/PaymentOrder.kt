package com.selrelio.core.model

/**
 * 支付订单信息。
 */
data class PaymentOrder(
    val business_order_no: String = "",
    val purchase_mode: String = "",
    val payment_channel: String = "",
    val pay_param: String = "",
    val alipay_jump_schema: String = "",
    val invoke_type: String = "",
    val pay_url: String = "",
    val app_id: String = "",
    val partner_id: String = "",
    val wx_prepay_id: String = "",
    val nonce_str: String = "",
    val timestamp: String = "",
    val sign: String = ""
)
