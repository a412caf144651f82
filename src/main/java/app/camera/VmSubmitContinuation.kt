/*
 * Login and submission steps on StudioViewModel report their outcomes as events on eventChannel,
 * and VmSubmitContinuation picks the records step or the submission flow by kind. Submission first
 * resubmits a stored pending submission if it matches the current selection. Otherwise the
 * reporter's free-quota check decides whether login, membership or photo picking comes next.
 */
package app.camera

import app.feedback.ResultAiEnabled
import app.feedback.ResultConsentRequired
import app.feedback.ResultLoading
import app.camera.StudioViewModel
import app.camera.StudioViewModel as LoginViewModel
import kotlin.coroutines.Continuation
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.InputRule
import com.selrelio.core.model.FeaturesKt.quotaPool

internal suspend fun StudioViewModel.quickLogin(loginToken: String) {
    // The bind flag is true only when launchArgs.kind is "bind". Settings refresh before the
    // success message and the navigation.
    session.profileSyncer().login("mobile/quick", mapOf("login_token" to loginToken), launchArgs.kind == "bind")
    session.refreshSettings()
    eventChannel.send(MessageEvent("登录成功"))
    eventChannel.send(NavigateEvent(Route("mine", title = "我的")))
}

internal suspend fun StudioViewModel.openPendingTaskRecords() {
    // With no pending task, this returns quietly. Otherwise it marks that task id seen, then opens
    // works for its record_scope.
    val task = uiState.value.pendingTask ?: return
    session.tasks().markSeen(listOf(task.task_id))
    eventChannel.send(NavigateEvent(Route("works", task.record_scope, "生成记录")))
}

internal suspend fun StudioViewModel.submitGenerationFlow() {
    if (!session.initialized) session.syncWithRetry()
    val reporter = session.reporter()
    reporter.loadPendingSubmission()?.let { pending ->
        val targetId = selectedOption?.item_id
            ?: selectedMaterial?.item_id?.let { itemId -> if (itemId.isBlank()) "material:${selectedMaterial?.id}" else itemId }
        require(pending.intent.item_id == targetId) { "上一次制作结果待确认，请先回到原玩法继续确认" }
        val task = reporter.submit()
        onTaskUpdated(task)
        return
    }
    // This passes with no option, or when generation_enabled is null or true.
    require(selectedOption?.generation_enabled != false) { "当前选项暂不可制作" }
    // The pool comes from the material's feature code, or from an empty code, only when no feature
    // is found.
    val pool = findFeature()?.pool ?: quotaPool(selectedMaterial?.settings?.feature_code.orEmpty())
    findFeature()
    when (reporter.checkFreeQuota(
        pool,
        session.getBooleanSetting("ai_login_required", true),
        session.getBooleanSetting("huawei_review_enabled", false)
    )) {
        ResultLoading -> eventChannel.send(NavigateEvent(Route("login", source = "ai")))
        ResultAiEnabled -> {
            val featureCode = selectedOption?.feature_code ?: selectedMaterial?.settings?.feature_code.orEmpty()
            // The source label comes from the option's feature code, else the material's. For
            // example, AGE_OLD and TIME_LAB share a label, and unknown codes give an empty source.
            eventChannel.send(NavigateEvent(Route("member", source = when {
                featureCode == "VIDEO_FACE_SWAP" -> "视频换脸"
                featureCode == "IMAGE_FACE_SWAP" -> "图片换脸"
                featureCode == "SAME_STYLE" -> "剪同款"
                featureCode == "COMIC" -> "漫画滤镜"
                featureCode == "PAINTING" -> "名画滤镜"
                featureCode.startsWith("AGE_") || featureCode == "TIME_LAB" -> "变老变年轻"
                featureCode == "GENDER" -> "变性别"
                featureCode == "HAIR" -> "换发型"
                featureCode.startsWith("PHOTO_") || featureCode == "RESTORE" -> "照片修复"
                featureCode in listOf("IMAGE_VIDEO", "IMAGE_TO_VIDEO") -> "图生视频"
                else -> ""
            })))
        }
        ResultConsentRequired -> {
            val rule = selectedOption?.input_rule ?: selectedMaterial?.settings?.input_rule ?: InputRule()
            // The coercion means min_images 0 still asks for one photo.
            eventChannel.send(PickPhotosEvent(rule.min_images.coerceAtLeast(1)))
        }
        else -> Unit
    }
}

internal suspend fun LoginViewModel.loginWithCode(form: LoginForm) {
    // Here bind comes from bindMode, not launchArgs, and finishLogin handles what follows.
    session.profileSyncer().login("mobile", mapOf("mobile" to form.mobile, "code" to form.code), bindMode)
    finishLogin()
}

/** The route page's submissions by kind: 1 deletes the work and opens the records, 2 starts a generation. */
class VmSubmitContinuation(
    private val viewModel: StudioViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = when (kind) {
        1 -> viewModel.openPendingTaskRecords()
        else -> viewModel.submitGenerationFlow()
    }
}

/** The phone login form of the route page's login and bind kinds. */
class LoginForm(val mobile: String, val code: String)
