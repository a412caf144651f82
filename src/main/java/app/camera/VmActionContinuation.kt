package app.camera

import app.viewer.ViewerViewModel
import com.selrelio.caxjmeiqu.ui.Route

/**
 * Settings are refreshed only after logout, then the "mine" route opens.
 */
internal suspend fun StudioViewModel.loadMembership() {
    val c = session; c.profileSyncer().logout()
    c.refreshSettings(); eventChannel.send(NavigateEvent(Route("mine", title = "我的")))
}
internal suspend fun StudioViewModel.toggleFavorite() {
    // Does nothing when no material is selected.
    val m = selectedMaterial ?: return
    eventChannel.send(MessageEvent(if (session.favs.toggleFavorite(m.id)) "已收藏" else "已取消收藏"))
}
/**
 * currentPage itself is not changed here.
 */
internal suspend fun StudioViewModel.loadNextTasks() { loadTasks(currentPage + 1) }
internal suspend fun ViewerViewModel.restorePreviousView(previousView: Int) { savedState["previousView"] = previousView; showView(2) }
