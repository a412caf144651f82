package app.camera

import app.feedback.FeedbackSubmitter
import com.selrelio.core.model.Material
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the route's page (RouteStateLoader.kt). */
internal fun RouteStateLoader(viewModel: StudioViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadRouteState() }

/** The membership state of the signed-in user, refreshed once when a tab or member page shows. */
internal fun ExposureTracker(viewModel: StudioViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    try {
        viewModel.session.refreshMembership()
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
    }
}

/** Fetches the neighbours of the shown material into the cache; a failure only leaves one out. */
internal fun MaterialUpdater(neighbors: List<Material>, viewModel: StudioViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    for (material in neighbors) {
        launch {
            try {
                viewModel.loadMaterial(material.id)
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
            }
        }
    }
}

/** Runs one action of runAction: a failure becomes the page's error, and busy is cleared after. */
internal fun ErrorHandlingCoroutine(action: suspend () -> Unit, viewModel: StudioViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    try {
        action()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        viewModel.onLoadError(error)
    } finally {
        viewModel.state.update { it.copy(busy = false) }
    }
}

/** Sends the login code to the entered phone number. */
class PhoneCodeSender(
    private val viewModel: StudioViewModel,
    private val phone: String,
    continuation: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.session.profileSyncer().sendSmsCode(phone.trim())
        viewModel.eventChannel.send(MessageEvent("验证码已发送"))
    }
}

/** Submits the feedback text and contact of the feedback kind. */
class GenerationCoroutine(
    private val viewModel: StudioViewModel,
    private val text: String,
    private val contact: String,
    continuation: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.session.pendingLazy.value as FeedbackSubmitter).submit(text.trim(), contact.trim(), emptyList())
        viewModel.eventChannel.send(MessageEvent("提交成功"))
    }
}
