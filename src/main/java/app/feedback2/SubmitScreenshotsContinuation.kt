package app.feedback2

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun submitScreenshots(
    viewModel: FeedbackViewModel,
    imagePaths: List<String>,
    description: String,
    contact: String
) {
    try {
        if (!getGraph(viewModel).initialized) {
            getGraph(viewModel).syncWithRetry()
        }
        val identity = getGraph(viewModel).userSource.toIdentity()

        val imageUrls = imagePaths.mapIndexed { index, screenshotPath ->
            viewModel.state.showMessage("正在上传截图 ${index + 1}/${imagePaths.size}")

            // Cached paths skip the upload, so a retry after a partial failure reuses earlier
            // uploads.
            viewModel.cache[screenshotPath] ?: run {
                val prepared = getGraph(viewModel).configStore.uploadAssets(listOf(Uri.parse(screenshotPath)))
                try {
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

        // Identity is captured before the uploads; if the account changed meanwhile, the submit is
        // refused rather than attaching the images to another user.
        require(identity == getGraph(viewModel).userSource.toIdentity()) { "账户已变化，请重新提交" }

        viewModel.state.showMessage("正在提交")
        getGraph(viewModel).uploaderLazy.value.submit(description, contact, imageUrls)

        viewModel.savedState.set("description", "")
        viewModel.savedState.set("contact", "")
        viewModel.savedState.set("images", ArrayList<String>())
        viewModel.cache.clear()

        viewModel.events.send("")
    } catch (error: CancellationException) {
        // Cancellation is rethrown so it never reaches the user as a failure message.
        throw error
    } catch (error: Exception) {
        // This error clears the cache, so the next attempt uploads every screenshot again.
        val message = if (error.message.orEmpty().contains("截图已失效")) {
            viewModel.cache.clear()
            error.message ?: "提交失败，请稍后重试"
        } else {
            error.message ?: "提交失败，请稍后重试"
        }
        viewModel.events.send(message)
    } finally {
        viewModel.state.showMessage("")
    }
}
