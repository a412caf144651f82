/*
 * Sends the caller's payload as a fixed click event to the session tracker's analytics.
 */
package app.login

import app.di.SessionTracker

class ClickEventLambda(
    private val sessionTracker: SessionTracker,
) {
    public suspend operator fun invoke(payload: Map<String, Any?>) {
        sessionTracker.analytics().trackEvent("点击", payload)
    }
}
