package app.login

import android.app.Activity
import app.feedback.FeedbackRequest

class ActivityStartLambda<C>(
    private val manager: PaymentManager,
    private val activity: Activity,
    private val request: FeedbackRequest<C>,
) {
    /**
     * Keeps the activity and request so the launch runs only when this is invoked.
     */
    public suspend operator fun invoke() = manager.invokeLauncher(activity, request)
}
