/*
 * Extension functions on the two view models turn page actions into events and view changes.
 * VmActionContinuation runs one of them as a suspend lambda, chosen by its integer kind.
 */
package app.camera

import app.generation.FeatureViewModel as ViewerViewModel
import kotlin.coroutines.Continuation
import com.selrelio.caxjmeiqu.ui.Route

internal suspend fun StudioViewModel.loadMembership() {
    // Logs out through the profile syncer and refreshes settings before sending navigation to the
    // mine route.
    val c = session; c.profileSyncer().logout()
    c.refreshSettings(); eventChannel.send(NavigateEvent(Route("mine", title = "我的")))
}
internal suspend fun StudioViewModel.toggleFavorite() {
    val m = selectedMaterial ?: return
    // The toggle's boolean result picks the favorited or unfavorited message. With no selected
    // material, nothing is sent.
    eventChannel.send(MessageEvent(if (session.favs.toggleFavorite(m.id)) "已收藏" else "已取消收藏"))
}
/**
 * For example, currentPage 2 loads page 3.
 */
internal suspend fun StudioViewModel.loadNextTasks() { loadTasks(currentPage + 1) }
/**
 * Stores the given view under previousView in savedState, then switches to view 2.
 */
internal suspend fun ViewerViewModel.restorePreviousView(previousView: Int) { savedState["previousView"] = previousView; showView(2) }

/** The route page's actions by kind: 0 logout, 1 favorite toggle, 2 next page of works. */
class VmActionContinuation(
    private val viewModel: StudioViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Unit {
    /**
     * Every kind other than 0 and 1, including negatives, loads the next page.
     */
    override suspend fun invoke() = when (kind) {
        0 -> viewModel.logout()
        1 -> viewModel.toggleFavorite()
        else -> viewModel.loadNextTasks()
    }
}

internal fun ViewerViewModel.showView(view: Int) = setView(view)
