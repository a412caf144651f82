/*
 * Fills the view model's screen state for the current route. It first marks the state as loading
 * and clears any error, then runs actionHandler, then sets titles, messages or cards by route.kind
 * or hands off to a loader for that kind.
 */
package app.camera

import com.selrelio.caxjmeiqu.ui.Route
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun StudioViewModel.loadRouteState() {
    state.update { it.copy(loading = true, error = "") }
    try {
        runCatching { actionHandler() }.getOrElse {
            // Cancellation is rethrown so the coroutine still stops. Any other failure from
            // actionHandler is dropped and the route still loads.
            if (it is CancellationException) throw it
        }
        // A kind that matches no branch changes nothing beyond the loading flag.
        when (route.kind) {
            "bind", "login" -> state.update { it.copy(title = if (route.kind == "bind") "绑定手机号" else "手机号登录", message = "登录后同步账户权益与创作", selectedCategory = "登录") }
            "task" -> pollTask(route.arg)
            "works" -> loadTasks(reset = true)
            "settings" -> resetSettings()
            "feedback" -> state.update { it.copy(title = "意见反馈", selectedCategory = "提交反馈") }
            "faq" -> state.update {
                it.copy(
                    title = "常见问题",
                    cards = appContext.cameraRepository.getFaqList().map { f -> Card(f.id, f.title, route = Route("article", f.id, f.title)) }
                )
            }
            "article" -> state.update {
                it.copy(
                    message = appContext.cameraRepository.getFaqDetail(route.arg).body
                )
            }
            "favorites" -> {
                // Each favorite's cover goes into the card's category field.
                val items = appContext.favoritesStore.loadAll().map { material ->
                    Card(
                        id = material.id,
                        title = material.name,
                        category = material.cover,
                        material = material
                    )
                }
                state.update {
                    it.copy(
                        title = "我的收藏",
                        cards = items,
                        message = if (items.isEmpty()) "暂无收藏" else ""
                    )
                }
            }
            "feature" -> loadFeaturePage()
            "detail" -> loadSelectedMaterial()
            "member" -> loadMembership()
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling is not reported through onLoadError.
        throw e
    } catch (e: Exception) {
        onLoadError(e)
    } finally {
        // This step runs after success, failure or cancellation, so loading is never left true.
        state.update { it.copy(loading = false) }
        maybeLoadMembership()
    }
}
