/*
 * Runs one TimeLab generation attempt and reports the outcome as navigation or message events on
 * the view model's channel. runGeneration wraps generate: it lets cancellation propagate and turns
 * any other exception into a membership redirect or an error message. generate resumes a pending
 * submission first, then checks quota, then imports the photo and submits it.
 */
package app.generation

import android.net.Uri
import app.camera.http.ApiException as ApiException2
import app.feedback.ResultAiEnabled
import app.feedback.ResultConsentRequired
import app.feedback.ResultLoading
import kotlinx.coroutines.Dispatchers
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Feature
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.InputRule
import com.selrelio.core.model.TaskSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun TimeLabViewModel.runGeneration() {
    try {
        generate()
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation propagating instead of showing it as an error message.
        throw e
    } catch (e: Exception) {
        handleFailure(e)
    } finally {
        // Runs after success, failure and cancellation alike.
        consentState.value = false
    }
}

private suspend fun TimeLabViewModel.generate() {
    if (!graph.initialized) {
        graph.syncWithRetry()
    }
    val option = options[choice.value]
    val reporter = graph.reporter

    val pending = reporter.getPendingSubmission()
    if (pending != null) {
        // If the pending item differs, require throws an IllegalArgumentException, and
        // handleFailure shows this message.
        require(pending.intent.item_id == option.item_id) { "上一次制作结果待确认，请先回到原玩法继续确认" }
        val task = reporter.submit()
        channel.send(NavigateEvent(Route("task", task.task_id, option.name)))
        return
    }

    val op = Feature.TIME.pool
    val aiLoginRequired = graph.getBooleanSetting("ai_login_required", true)
    val huaweiReviewEnabled = graph.getBooleanSetting("huawei_review_enabled", false)
    val quota = reporter.checkFreeQuota(op, aiLoginRequired, huaweiReviewEnabled)
    // ResultLoading routes to login and ResultAiEnabled to the member page; any other result
    // continues to submission.
    when (quota) {
        ResultLoading -> {
            channel.send(NavigateEvent(Route("login", source = "ai")))
            return
        }
        ResultAiEnabled -> {
            channel.send(NavigateEvent(Route("member", source = "变老变年轻")))
            return
        }
        else -> Unit
    }

    if (photo.value.isBlank()) {
        // With no photo chosen, this only sets the consent flag and submits nothing.
        savedState["consent"] = true
        return
    }

    val uris = listOf(Uri.parse(photo.value))
    val context = graph.context
    val files = importPhotos(context, uris)
    try {
        // Any source other than "effects", including null, is reported as "home".
        val src = if (source == "effects") "effects" else "home"
        val intent = GenerationIntent(option.item_id, TaskSource(src, "TIME_LAB"))
        val inputRule = option.input_rule ?: InputRule()
        val task = reporter.submitGeneration(intent, files, inputRule)
        channel.send(NavigateEvent(Route("task", task.task_id, option.name)))
    } finally {
        // The uploaded files are cleaned up even if this job was cancelled.
        withContext(NonCancellable + Dispatchers.IO) {
            files.forEach { it.first.delete() }
        }
    }
}

private suspend fun TimeLabViewModel.handleFailure(e: Exception) {
    // The membership page opens only when the API asks for it and the review setting is off;
    // otherwise a message is shown, with fallback text when none is given.
    if (e is ApiException2 && e.nextAction == "open_membership" &&
        !graph.getBooleanSetting("huawei_review_enabled", false)
    ) {
        channel.send(NavigateEvent(Route("member", source = "变老变年轻")))
    } else {
        channel.send(MessageEvent(e.message ?: "制作失败，请重试"))
    }
}
