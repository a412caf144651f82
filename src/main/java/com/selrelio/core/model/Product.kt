/*
 * Holds one purchasable offer as string and number fields, all defaulted, and derives the price
 * before the coupon by adding the coupon amount back onto price with BigDecimal arithmetic.
 */
package com.selrelio.core.model

import java.math.BigDecimal
import java.math.BigInteger

data class Product(
    val product_id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val price: String = "",
    val coupon_amount: String = "",
    val payment_methods: List<String> = emptyList(),
    val purchase_mode: String = "",
    val sort: Int = 0,
    val default_selected: Boolean = false,
    val discount_countdown: Int = 0,
    val success_description: String = "",
    val price_description: String = "",
    val header_tag: String = "",
    val badge: String = "",
    val day_price: String = "",
    val discount_description: String = "",
) {
    /**
     * Computed on each read, so it always reflects the current price and coupon_amount; for
     * example, price "9.90" and coupon "10.00" sum to 19.90, which is stripped to "19.9", and a
     * blank coupon counts as zero.
     */
    val originalPrice: String
        get() {
            val current = BigDecimal(price)
            val coupon = BigDecimal(coupon_amount.ifBlank { "0" })
            val sum = current.add(coupon)
            // A zero sum becomes a plain "0" rather than keeping its scale
            return (if (sum.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else sum.stripTrailingZeros())
                .toPlainString()
        }
}
