package app.flow.internal;

import kotlinx.coroutines.flow.MutableStateFlow;

/** kotlinx.coroutines' StateFlowKt under the name the feature view model calls. */
public final class LoadingStates {
    private LoadingStates() {
    }

    /** kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow */
    public static <T> MutableStateFlow<T> create(T value) {
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
    }
}
