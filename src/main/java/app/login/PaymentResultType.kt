package app.login

/** How the last payment ended, as the membership page shows it. */
enum class PaymentResultType { NONE, PENDING, PAID, FAILED }
