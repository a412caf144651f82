/*
 * Collects the hosting MainActivity's insetsFlow until the calling coroutine is cancelled, passing
 * each emitted value to a FaqViewUpdater built from the binding and fragment.
 */
package app.ui

import A2.FaqViewUpdater
import com.selrelio.caxjmeiqu.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.binding.MainFragmentBinding

class ActivityTaskSuspend(
    val fragment: BaseMainFragment,
    val binding: MainFragmentBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the fragment is hosted by any other activity type.
        val activity = fragment.requireActivity() as MainActivity
        val q = FaqViewUpdater(binding, 7, fragment)
        activity.insetsFlow.collect(q)
    }
}
