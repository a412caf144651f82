/*
 * Uploads a list of screenshots one at a time, reusing paths already in the view model's cache,
 * then submits the feedback text with the uploaded paths. An identity read before the uploads must
 * still match afterwards, or the submission is rejected. On success the saved form fields and
 * cache are cleared and an empty event is sent; failures send a message instead, and the progress
 * state is reset either way.
 */
package app.feedback2

import android.net.Uri
import app.account.PhotoImporter
import app.di.SessionTracker
import app.feedback.FeedbackSubmitter
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun submitScreenshots(
    viewModel: ImagePickerViewModel,
    imagePaths: List<String>,
    description: String,
    contact: String
) {
    try {
        if (!getGraph(viewModel).initialized) {
            getGraph(viewModel).syncWithRetry()
        }
        // Read before uploading so the check after the loop can detect an account switch during
        // the uploads.
        val identity = getGraph(viewModel).userSource().identity

        val imageUrls = imagePaths.mapIndexed { index, screenshotPath ->
            viewModel.state.value = "正在上传截图 ${index + 1}/${imagePaths.size}"

            // A cache hit skips import and upload, so a retry uploads only screenshots that have
            // not yet succeeded.
            viewModel.cache[screenshotPath] ?: run {
                val prepared = withContext(Dispatchers.IO, PhotoImporter(listOf(Uri.parse(screenshotPath)), getGraph(viewModel).configStore.context, null) as suspend CoroutineScope.() -> List<Pair<File, String>>)
                try {
                    // Throws unless the import produced exactly one file, which fails the whole
                    // submission.
                    val uploaded = prepared.single()
                    // The limit is 10 × 1024 × 1024 = 10,485,760 bytes.
                    require(uploaded.first.length() <= 10 * 1024 * 1024) { "请选择小于 10MB 的图片" }
                    val uploadedPath = getGraph(viewModel).remoteConfig.uploadAsset(uploaded.first, uploaded.second)
                    viewModel.cache[screenshotPath] = uploadedPath
                    uploadedPath
                } finally {
                    // Prepared copies are removed whether or not the upload succeeded
                    withContext(NonCancellable + Dispatchers.IO) { prepared.forEach { it.first.delete() } }
                }
            }
        }

        require(identity == getGraph(viewModel).userSource().identity) { "账户已变化，请重新提交" }

        viewModel.state.value = "正在提交"
        (getGraph(viewModel).pendingLazy.value as FeedbackSubmitter).submit(description, contact, imageUrls)

        viewModel.savedState.set("description", "")
        viewModel.savedState.set("contact", "")
        viewModel.savedState.set("images", ArrayList<String>())
        viewModel.cache.clear()

        viewModel.events.send("")
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Messages with this marker also clear the cache, forcing every screenshot to be uploaded
        // again.
        val message = if (error.message.orEmpty().contains("截图已失效")) {
            viewModel.cache.clear()
            error.message ?: "提交失败，请稍后重试"
        } else {
            error.message ?: "提交失败，请稍后重试"
        }
        viewModel.events.send(message)
    } finally {
        viewModel.state.value = ""
    }
}

internal fun getGraph(viewModel: ImagePickerViewModel): SessionTracker = ImagePickerViewModel.`access$getGraph`(viewModel)

/** The coroutine the submit button launches with the screenshots and texts read at click time. */
class SubmitScreenshotsContinuation(
    private val viewModel: ImagePickerViewModel,
    private val imagePaths: List<String>,
    private val description: String,
    private val contact: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    // Ignores the scope and submits the values captured at construction.
    override suspend fun invoke(scope: CoroutineScope) = submitScreenshots(viewModel, imagePaths, description, contact)
}
