/*
 * Fetches a cached header file on the IO dispatcher and shows it as the cover of the binding's
 * camera view. When loading fails with an ordinary exception, the view is hidden instead.
 */
package app.flow

import android.content.Context
import android.net.Uri
import android.view.View
import app.binding.CameraBinding
import app.image.ImageRequest
import app.util.DensityUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MembershipPosterLoader(
    private val binding: CameraBinding,
    private val context: Context
) {
    suspend operator fun invoke() {
        val video = binding.cameraView
        runCatching {
            // The loader object runs as the withContext block, so the file work leaves the
            // caller's thread, and the cover update then resumes on the caller's context.
            val cover = withContext(Dispatchers.IO, CachedHeaderVideoLoader(context, null) as suspend kotlinx.coroutines.CoroutineScope.() -> java.io.File)
            video.updateCover(
                ImageRequest(Uri.fromFile(cover).toString(), DensityUtil.assetPath("mq_membership_header_poster.jpg"), true, true, false, crossfade = true),
                false
            )
        }.onFailure { error ->
            // Only ordinary exceptions hide the view; cancellation and errors propagate.
            if (error is CancellationException || error !is Exception) throw error
            video.visibility = View.GONE
        }
    }
}
