/*
 * Collects the host MainActivity's insetsFlow for this style picker, passing every value to a
 * FaqViewUpdater built with the fragment, 5 and the stored state.
 */
package app.generation

import app.flow.FaqViewUpdater
import app.generation.StylePickerFragment
import com.selrelio.caxjmeiqu.MainActivity

class ActivityStateCoroutine(private val viewLocal: StylePickerFragment, private val activityStyleState: Any) {

    suspend fun run() {
        (viewLocal.requireActivity() as MainActivity).insetsFlow.collect(FaqViewUpdater(viewLocal, 5, activityStyleState))
    }
}
