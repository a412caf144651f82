package app.generation

import android.content.Context
import android.net.Uri
import app.account.DeviceSession
import app.account.PhotoImporter
import app.camera.http.ApiException
import app.feedback.ResultAiEnabled
import app.feedback.ResultLoading
import app.flow.ActionHandler2
import app.flow.ErrorStateUpdater
import app.flow.ModelUpdater
import app.identity.currentIdentity
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.ProductPage
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A suspend body under the class names the Java view models use for their jobs: launched as a
 * coroutine block (a Function2 of scope and continuation) or run as a loading action (a Function1
 * of the continuation) by CoroutineLauncher. Its arity is 2 for Kotlin's casts, which would
 * otherwise take it for a Function1 and refuse it as a coroutine block.
 */
open class LaunchBody(private val body: suspend () -> Unit) :
    (CoroutineScope, Continuation<Unit>) -> Any?, (Continuation<Unit>) -> Any?, kotlin.jvm.internal.FunctionBase<Any?> {
    override val arity = 2

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(completion)

    override fun invoke(completion: Continuation<Unit>): Any? = body.startCoroutineUninterceptedOrReturn(completion)
}

/** Time lab: asks the page to open the photo picker. */
class RequestConsentJob(vm: GenerateViewModel, completion: Continuation<*>?) : LaunchBody({ StartupCoroutine(vm).run() })

/** Time lab: the generation (runGeneration). */
class AcceptConsentJob(vm: GenerateViewModel, completion: Continuation<*>?) : LaunchBody({ vm.runGeneration() })

/** Feature page: posts the pick event for a slot. */
class SelectItemJob(vm: FeatureViewModel, index: Int, completion: Continuation<*>?) : LaunchBody({ SelectItemCoroutine(vm, index)() })

/** Feature page: hair edit with neither reference nor prompt only asks for one. */
class HairEditCoroutine(vm: FeatureViewModel, completion: Continuation<*>?) : LaunchBody({ ShowInputHintCoroutine(vm)() })

/** Portrait, first view: syncs the session, then opens the photo view, remembering where it came from. */
class VmActionContinuation(vm: FeatureViewModel, view: Int, completion: Continuation<*>?) : LaunchBody({
    vm.actions()
    vm.savedState["previousView"] = view
    vm.setView(2)
})

/**
 * Feature page generation. With a style and photos, the quota decides first (M2: a member or a
 * user with free uses left goes on; no login opens the login page; no uses left opens the member
 * page); without them GenerateTaskCoroutine says what is missing.
 */
class GenerateAction(vm: FeatureViewModel, uploadReference: Boolean, completion: Continuation<*>?) : LaunchBody({
    val state = vm.state.value
    if (state.findSelectedOption() != null && state.photos.any { it.isNotBlank() }) {
        val graph = vm.graph
        if (!graph.initialized) graph.syncWithRetry()
        val quota = graph.reporter.checkFreeQuota(
            vm.feature.pool,
            graph.getBooleanSetting("ai_login_required", true),
            graph.getBooleanSetting("huawei_review_enabled", false),
        )
        when (quota) {
            ResultLoading -> vm.stepEvents.send(Navigate(Route("login", source = "ai")))
            ResultAiEnabled -> vm.stepEvents.send(Navigate(Route("member", source = FeatureViewModel.featureTitle(vm))))
            else -> GenerateTaskCoroutine(vm, uploadReference)()
        }
    } else {
        GenerateTaskCoroutine(vm, uploadReference)()
    }
})

/**
 * Runs a loading action of the feature page. A server "open_membership" opens the member page
 * (unless huawei_review_enabled); other errors become a message or the page error. Busy ends on
 * every exit.
 */
class CoroutineLauncher(vm: FeatureViewModel, showMessage: Boolean, action: Function1<*, *>, completion: Continuation<*>?) : LaunchBody({
    try {
        @Suppress("UNCHECKED_CAST")
        suspendCoroutineUninterceptedOrReturn<Unit> { (action as LaunchBody).invoke(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (e is ApiException && e.nextAction == "open_membership" && !vm.graph.getBooleanSetting("huawei_review_enabled", false)) {
            vm.stepEvents.send(Navigate(Route("member", source = FeatureViewModel.featureTitle(vm))))
        } else if (showMessage) {
            vm.stepEvents.send(Message(e.message ?: "制作失败，请重试"))
        } else {
            vm.reduce(ErrorStateUpdater(1, e))
        }
    } finally {
        vm.reduce(ModelUpdater(26))
    }
})

/** Loads the feature's style page through the view model's navigator and merges it into the state. */
class ReloadCoroutine(vm: FeatureViewModel, completion: Continuation<*>?) : LaunchBody({
    vm.reduce(ModelUpdater(28))
    try {
        @Suppress("UNCHECKED_CAST")
        val page = suspendCoroutineUninterceptedOrReturn<Any?> {
            (vm.navigator as Function2<Any?, Continuation<Any?>, Any?>).invoke(vm.feature, it)
        } as ProductPage
        vm.reduce(ActionHandler2(10, page))
        vm.reduce(ModelUpdater(27))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        vm.reduce(ModelUpdater(27))
        vm.reduce(ErrorStateUpdater(1, e))
    }
})

/** The account identity the generation checks before and after its uploads. */
fun DeviceSession.toAccountIdentity() = currentIdentity()

/** Copies picked photos into cache temp files (PhotoImporter); the caller deletes them. */
suspend fun importPhotos(context: Context, uris: List<Uri>): List<Pair<File, String>> = withContext(Dispatchers.IO) {
    @Suppress("UNCHECKED_CAST")
    suspendCoroutineUninterceptedOrReturn<Any?> { PhotoImporter(uris, context, null).invoke(this, it) } as List<Pair<File, String>>
}
