package app.feedback2

import app.ui.requireMainActivity
import app.ui.requireViewModel
import com.selrelio.caxjmeiqu.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class CombineStateObserver(
    private val owner: PhoneLoginFragment,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = owner.requireViewModel().stateFlow
        val activity: MainActivity = owner.requireMainActivity()
        // Once both flows have a value, this emits whenever either the state or the activity's
        // insets change.
        combine(state, activity.insetsFlow) { value, insets -> value to insets }
            .collect(FragmentCollector(owner, 3))
    }
}
