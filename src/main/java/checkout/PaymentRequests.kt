package checkout

import com.selrelio.core.domain.AlipayAction
import com.selrelio.core.domain.PaymentInvocation
import com.selrelio.core.domain.UrlAction
import com.selrelio.core.domain.WechatAction
import com.selrelio.core.model.PaymentOrder

/** The cashier call for a prepaid order: WeChat, an Alipay page, or Alipay pay / agreement signing. */
fun buildPaymentRequest(order: PaymentOrder, payType: String, purchaseMode: String): PaymentInvocation = when {
    payType == "WECHAT" -> WechatAction(order)
    order.pay_param.isBlank() && order.alipay_jump_schema.isNotBlank() -> UrlAction(order.alipay_jump_schema)
    order.pay_param.isBlank() && order.pay_url.isNotBlank() -> UrlAction(order.pay_url)
    else -> AlipayAction(order.pay_param, useSdk = purchaseMode == "SUBSCRIPTION")
}
