package app.feedback

/** What one order query says about the order. */
enum class PaymentResult { PAID, FAILED, PENDING }
