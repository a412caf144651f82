/*
 * Records an order awaiting payment with its identity, product, method and source strings, stamped
 * with creation time by default.
 */
package com.selrelio.caxjmeiqu.sdk

import com.selrelio.core.model.Identity
import com.selrelio.core.model.PaymentOrder
import com.selrelio.core.model.Product

data class PendingPayment(
    val owner: Identity,
    val order: PaymentOrder,
    val product: Product,
    val method: String,
    val source: String,
    val started: Long = System.currentTimeMillis(),
)
