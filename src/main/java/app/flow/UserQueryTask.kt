/*
 * Asks the fragment's payment manager to query purchases, tagged user_query, on the main thread.
 * Main.immediate skips a redispatch when already on it.
 */
package app.flow

import app.ui.util.requireViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserQueryTask(private val fragment: CategoryItem) {
    suspend operator fun invoke() {
        val paymentManager = fragment.requireViewModel().paymentManager
        withContext(Dispatchers.Main.immediate) {
            paymentManager.queryPurchase("user_query")
        }
    }
}
