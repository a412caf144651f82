package app.feedback2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Adds at most three images in total and skips any URI already added. The state reset in the
 * finally block runs however the loop ends.
 */
suspend fun ImagePickerViewModel.addImages(uris: List<Uri>) {
    try {
    for (uri in uris) {
        if (images.value.size >= 3) break
        if (images.value.contains(uri.toString())) continue
        try {
            val files = graph.uploader().startUpload(UriUtils.toFiles(uri))
            try {
                // Checks the first file against 10 * 1024 * 1024 = 10,485,760 bytes.
                if (files.first().first.length() > 10 * 1024 * 1024) {
                    throw IllegalArgumentException("请选择小于 10MB 的图片")
                }
            } finally {
                // The upload files are deleted even when the coroutine is cancelled, because
                // NonCancellable lets the suspending cleanup finish.
                withContext(NonCancellable + Dispatchers.IO) { deleteFiles(files) }
            }
            savedState.set(ArrayList(images.value + uri.toString()), "images")
        } catch (cause: CancellationException) {
            throw cause
        } catch (exception: Exception) {
            events.d(exception.message ?: "选择截图失败，请重试")
        }
    }
    } finally { state.value = "" }
}
