/*
 * Collects the FAQ view model's uiState into a FaqViewUpdater for the given card binding, only
 * while the fragment's view lifecycle is STARTED. The class wraps this as a coroutine body and
 * ignores the scope it receives.
 */
package app.feedback2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ItemCardBinding
import app.flow.FaqViewUpdater
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 观察 UiState，在 Fragment 生命周期 STARTED 进入时启动协程，STOPPED 时取消
 */
suspend fun collectWhenStarted(viewModel: FaqFragment, target: ItemCardBinding) {
    // repeatOnLifecycle starts the block each time STARTED is reached, cancels it on dropping
    // below, and returns only when the lifecycle is destroyed.
    viewModel.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        (viewModel.viewModel.value as FaqViewModel).uiState.collect(FaqViewUpdater(target, 1, viewModel))
    }
}

/** The coroutine FaqFragment starts in its view's lifecycle scope. */
class CollectWhenStarted(private val fragment: FaqFragment, private val binding: ItemCardBinding, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectWhenStarted(fragment, binding)
}
