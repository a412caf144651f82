/*
 * Starts a purchase of the request's product with its payment method and source through the
 * session tracker's payment manager, passing the given activity to startPurchase.
 */
package app.flow

import androidx.fragment.app.FragmentActivity
import app.ui.util.requireViewModel as requireSessionTracker

class SaveProductCoroutine(
    private val fragment: MembershipFragment,
    private val activity: FragmentActivity,
    private val request: LaunchRequest,
) {
    suspend operator fun invoke() {
        val paymentManager = fragment.requireSessionTracker().paymentManager
        val product = request.product
        paymentManager.startPurchase(
            product = product,
            method = request.method,
            source = request.source,
            activity = activity
        )
    }
}
