package app.login

import com.selrelio.core.model.CameraUser

typealias PaymentStatus = PaymentResultType

typealias ConfirmState = PaymentResultType

/** PurchaseState under the argument names PaymentManager gives it (started first, apart from the Java constructor). */
fun PurchaseState(
    started: Long = 0L,
    isProcessing: Boolean = false,
    isSubmitting: Boolean = false,
    errorMessage: String? = "",
    result: PaymentResultType = PaymentResultType.NONE,
    displayTitle: String = "会员",
    needLoginPrompt: CameraUser? = null
) = PurchaseState(isProcessing, isSubmitting, errorMessage ?: "", result, started, displayTitle, needLoginPrompt)

/** PurchaseState under the argument names PurchaseCoroutine gives it. */
fun PaymentUiState(isBusy: Boolean, message: String, status: PaymentStatus?, attemptId: Long, productTitle: String) =
    PurchaseState(isBusy, false, message, status ?: PaymentResultType.NONE, attemptId, productTitle, null)
