/*
 * Gives the Java MembershipState a Kotlin named-argument copy and two read-only aliases. Each of
 * the sixteen parameters defaults to the current field, so copy(purchasing = true) changes only
 * busy and keeps the other fifteen values.
 */
package app.flow

import app.login.PaymentResultType
import com.selrelio.core.model.Benefit
import com.selrelio.core.model.Product

/**
 * The named copy that the Kotlin callers use on the Java state class; purchasing is the busy flag.
 */
fun MembershipState.copy(
    products: List<Product> = this.products,
    benefits: List<Benefit> = this.benefits,
    heading: String = this.heading,
    optionStyle: Int = this.optionStyle,
    selectedId: String = this.selectedId,
    method: String = this.method,
    loading: Boolean = this.loading,
    configured: Boolean = this.configured,
    error: String = this.error,
    purchasing: Boolean = this.busy,
    agreed: Boolean = this.agreed,
    agreementOpen: Boolean = this.agreementOpen,
    outcome: PaymentResultType = this.outcome,
    paymentMessage: String = this.paymentMessage,
    purchasedTitle: String = this.purchasedTitle,
    review: Boolean = this.review,
) = MembershipState(
    products, benefits, heading, optionStyle, selectedId, method, loading, configured, error,
    purchasing, agreed, agreementOpen, outcome, paymentMessage, purchasedTitle, review,
)

/**
 * loaded is configured under another name.
 */
val MembershipState.loaded get() = configured
/**
 * priceMode is optionStyle under another name.
 */
val MembershipState.priceMode get() = optionStyle
