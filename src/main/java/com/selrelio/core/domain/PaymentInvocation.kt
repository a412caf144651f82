package com.selrelio.core.domain

import com.selrelio.core.model.PaymentOrder

/** How the cashier is opened for an order: a web page, WeChat Pay, or Alipay. */
sealed class PaymentInvocation

class UrlAction(@JvmField val url: String) : PaymentInvocation()

class WechatAction(@JvmField val order: PaymentOrder) : PaymentInvocation()

/** useSdk: sign an agreement (auto-renew) through OpenAuthTask instead of paying through PayTask. */
class AlipayAction(@JvmField val orderInfo: String, @JvmField val useSdk: Boolean) : PaymentInvocation()
