package app.feedback2

import kotlinx.coroutines.flow.FlowCollector

/**
 * kind 0 drops blank strings, and any other kind maps a LoginState to its message. A value of the
 * wrong type throws ClassCastException.
 */
internal class TransformingFlow(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Passes on only non-blank messages
            0 -> if (!(value as String).isBlank()) downstream.emit(value)
            // Maps a state to its message
            else -> downstream.emit((value as LoginFormState).error)
        }
    }
}
