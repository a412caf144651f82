package app.feedback2

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The logout job: signs out through /camera/user/logout and reloads the settings for the guest.
 * It sends "" on success or the error text, then clears the loading flag that
 * DialogActionListener set.
 */
class ViewModelTaskCoroutine(
    private val store: FeedbackStore,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = try {
            store.graph.logout()
            store.graph.refreshSettings()
            ""
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            error.message ?: "退出登录失败"
        } finally {
            store.loadingState.value = false
        }
        store.events.emit(message)
    }
}
