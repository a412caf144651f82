/*
 * Repeatedly asks the membership view model to load the product, pausing 50 milliseconds between
 * calls, until the scope is cancelled.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PollingTask(private val owner: MembershipFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            owner.getViewModel().loadProduct()
            delay(50)
        }
    }
}
