/*
 * Fetches benefits from the repository and publishes only the enabled ones, sorted by
 * BenefitWeightComparator, into userState. A failed fetch returns early and a failed update is
 * swallowed, so the previous list stays.
 */
package app.ui

import com.selrelio.core.model.Benefit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun loadBenefits(viewModel: MaterialViewModel) {
    val benefits = try {
        viewModel.cacheHolder.repository.getBenefits()
    } catch (error: CancellationException) {
        // Rethrown so that cancellation still ends the coroutine.
        throw error
    } catch (error: Exception) {
        return
    }
    try {
        viewModel.userState.update {
            it.copy(
                benefits = benefits
                    .filter(Benefit::enabled)
                    .sortedWith(BenefitWeightComparator())
            )
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Failures leave the current benefits untouched.
    }
}
