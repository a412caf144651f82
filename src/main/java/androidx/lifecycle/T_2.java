package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** AndroidX lifecycle's Kotlin helpers under the name the sources call. */
public final class T_2 {
    private T_2() {
    }

    /** androidx.lifecycle.ViewModelKt.getViewModelScope */
    public static CoroutineScope g(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope */
    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
