/*
 * Loads the membership configuration for one refresh, identified by refreshId, and writes either
 * the result or the error into the view model state. Results from a refresh that is no longer the
 * latest are dropped. Only the latest refresh clears loading and saves the selection.
 */
package app.flow

import app.util.UriUtils
import java.util.concurrent.CancellationException

internal class MembershipRefresher(
    private val viewModel: MemberViewModel,
    private val refreshId: Int
) {
    suspend operator fun invoke() {
        // With this setting on, the method returns before the try block, so loading is not cleared
        // and nothing is saved.
        if (viewModel.graph.getBooleanSetting("huawei_review_enabled", false)) {
            viewModel.updateState(
                ModelUpdater(7)
            )
            return
        }

        viewModel.updateState(
            ModelUpdater(8)
        )

        try {
            val account = UriUtils.ownerIdOf(viewModel.graph.userSource())
            // A null here throws, and like a failed require it becomes an error state in the
            // Exception branch.
            val config = viewModel.reducer()!!

            require(account == UriUtils.ownerIdOf(viewModel.graph.userSource())) {
                "账户已变化，请重新加载会员商品"
            }
            // A newer refresh has started; drop this result.
            if (refreshId != viewModel.refreshId) return
            viewModel.updateState(
                ActionHandler2(3, config)
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (refreshId == viewModel.refreshId) {
                viewModel.updateState(
                    ErrorStateUpdater(0, error)
                )
            }
        } finally {
            // This runs after success, error and cancellation alike. An outdated refresh,
            // including one that returned early above, leaves the state untouched.
            if (refreshId == viewModel.refreshId) {
                markSelected()
            }
        }
    }

    private fun clearLoading(state: MembershipState) = state.copy(loading = false)

    private fun markSelected() {
        var old: MembershipState
        // If another update lands between the read and the set, the loop rebuilds the copy from
        // the newer state.
        do {
            old = viewModel.uiState.value
        } while (!viewModel.mutableUiState.compareAndSet(old, clearLoading(old)))

        val current = viewModel.uiState.value
        viewModel.savedStateHandle["memberSelected"] = current.selectedId
        viewModel.savedStateHandle["memberMethod"] = current.method
        viewModel.savedStateHandle["memberAgreed"] = current.agreed
    }
}
