/*
 * Pairs each value of the view model's settings flow with the activity's current keyboard inset
 * and passes every pair to LoginEventHandler with kind 3.
 */
package app.feedback2

import app.ui.util.requireMainActivity
import app.ui.util.requireViewModel
import com.selrelio.caxjmeiqu.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class CombineStateObserver(
    private val owner: PhoneLoginFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = owner.requireViewModel().settings
        val activity: MainActivity = owner.requireMainActivity()
        // combine emits nothing until both flows have produced a value, then emits again whenever
        // either one changes.
        combine(state, activity.insetsFlow) { value, insets -> value to insets.keyboard }
            .collect(LoginEventHandler(owner, 3))
    }
}
