/*
 * Wraps one payment request and activity so a coroutine can invoke it and suspend until
 * manager.awaitSdkResult returns.
 */
package app.login

import android.app.Activity
import com.selrelio.core.domain.PaymentInvocation

class ActivityStartLambda<C>(
    private val manager: PaymentManager,
    private val activity: Activity,
    private val request: PaymentInvocation,
) {
    public suspend operator fun invoke() = manager.awaitSdkResult(activity, request)
}
