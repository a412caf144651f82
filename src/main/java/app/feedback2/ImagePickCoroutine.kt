/*
 * Imports picked image URIs one at a time into the "images" saved-state list, stopping at three
 * entries and skipping URIs already present. Each URI is copied through PhotoImporter on the IO
 * dispatcher and its first file is size-checked. The imported files are then deleted. Errors other
 * than cancellation become messages on events, and state is reset to an empty string once the loop
 * ends. ImagePickCoroutine only forwards its uris to importImages.
 */
package app.feedback2

import android.net.Uri
import app.account.PhotoImporter
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

@Suppress("UNCHECKED_CAST")
suspend fun ImagePickerViewModel.importImages(uris: List<Uri>) {
    // The outer finally clears state whether the loop finishes, breaks or is cancelled.
    try {
    for (uri in uris) {
        if (images.value.size >= 3) break
        if (images.value.contains(uri.toString())) continue
        try {
            val files = withContext(Dispatchers.IO, PhotoImporter(listOf(uri), graph.configStore.context, null) as suspend CoroutineScope.() -> List<Pair<File, String>>)
            try {
                // The limit is 10 * 1024 * 1024 = 10485760 bytes, and only the first imported file
                // is measured.
                if (files.first().first.length() > 10 * 1024 * 1024) {
                    throw IllegalArgumentException("请选择小于 10MB 的图片")
                }
            } finally {
                // NonCancellable lets the deletion finish even when the surrounding job is
                // cancelled during import or the check.
                withContext(NonCancellable + Dispatchers.IO, DeleteFilesCoroutine(files, null) as suspend CoroutineScope.() -> Unit)
            }
            // The URI is recorded only after the size check passes, as a new ArrayList holding the
            // old entries plus this one.
            savedState.set("images", ArrayList(images.value + uri.toString()))
        } catch (cause: CancellationException) {
            throw cause
        } catch (exception: Exception) {
            events.send(exception.message ?: "选择截图失败，请重试")
        }
    }
    } finally { state.value = "" }
}

/** The coroutine ImagePickerViewModel.addImages launches: imports [uris] as above. */
class ImagePickCoroutine(
    private val uris: List<Uri>,
    private val viewModel: ImagePickerViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.importImages(uris)
}
