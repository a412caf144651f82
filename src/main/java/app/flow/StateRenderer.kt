package app.flow

import app.generation.FeatureStageState
import app.generation.StylePickerFragment
import kotlinx.coroutines.flow.FlowCollector

/** Passes each feature-page state to the page's render (kind 2, the only kind the page uses). */
internal class StateRenderer(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (target as StylePickerFragment).render(value as FeatureStageState)
    }
}
