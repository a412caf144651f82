package app.format

import java.math.BigDecimal
import java.math.BigInteger

/**
 * A price string without trailing zeros ("19.90" gives "19.9", "10.00" gives "10"), in the form
 * Product.originalPrice uses; text that is not a number is returned as it is.
 */
fun String.toMoneyText(): String = runCatching {
    val value = BigDecimal(this)
    (if (value.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else value.stripTrailingZeros()).toPlainString()
}.getOrDefault(this)
