package f3;

import kotlinx.coroutines.flow.MutableStateFlow;

/** kotlinx.coroutines' StateFlowKt under the name the sources call. */
public final class m_2 {
    private m_2() {
    }

    /** kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow */
    public static <T> MutableStateFlow<T> a(T value) {
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
    }
}
