package app.ui

import app.binding.GalleryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the dress / effects page runs while its view is STARTED: the status-bar inset, the tab's
 * state (drawn by GalleryStateRenderer) and the user's VIP state, each collected in a coroutine of
 * its own. expanded is true for the effects tab.
 */
class MaterialStartedJob(
    private val binding: GalleryBinding,
    private val fragment: EffectsFragment,
    private val expanded: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { InsetsApplyJob(fragment, binding, expanded)(this) }
        scope.launch { VisibilityFlowJob(expanded, fragment)(this) }
        scope.launch { ListApplyJob(fragment, expanded)(this) }
    }
}
