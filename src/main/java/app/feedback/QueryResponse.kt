package app.feedback

import com.selrelio.core.model.PaymentState

/** A payment order query's answer: HTTP status, business code and the order state. */
data class QueryResponse(val status: Int, val code: Int, val data: PaymentState)
