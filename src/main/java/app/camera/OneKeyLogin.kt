package app.camera

import app.login.AuthService
import app.login.OperatorAuthRevokedException
import app.ui.util.requireViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The one-key login button of the generic page (ClickHandler kind 1): the carrier's token signs in,
 * or binds on a "bind" page. The completion argument is the launch form of the Java callers.
 */
class OneKeyLogin(private val fragment: RouteFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tracker = fragment.requireViewModel()
        try {
            val token = AuthService(fragment.requireContext(), tracker).login(null, null)
            val binding = fragment.viewModel.getKind() == "bind"
            tracker.profileSyncer().login("mobile/quick", mapOf("login_token" to token), binding)
            tracker.refreshSettings()
            fragment.showMessage("登录成功")
        } catch (error: CancellationException) {
            throw error
        } catch (error: OperatorAuthRevokedException) {
            // The user closed the carrier page or chose another way.
        } catch (error: Exception) {
            fragment.showMessage(error.message ?: "授权失败")
        }
    }
}
