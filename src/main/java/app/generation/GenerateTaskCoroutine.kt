/*
 * Submits a generation task built from the view model's current state, then sends a navigation
 * event to the new task's route. It checks the selected option, copies the needed photos into
 * temporary files and, when asked, uploads a reference image to get its URL. The intent it builds
 * gets a source and options that depend on the feature. Temporary copies are deleted under
 * NonCancellable on the IO dispatcher, so cleanup runs even on failure or cancellation.
 */
package app.generation

import android.net.Uri
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Feature
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.TaskOptions
import com.selrelio.core.model.TaskSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class GenerateTaskCoroutine(
    private val viewModel: FeatureViewModel,
    private val uploadReference: Boolean,
) {
    suspend operator fun invoke() {
        val state = viewModel.state.value
        val option = state.findSelectedOption() ?: error("请选择制作选项")
        require(option.generation_enabled != false) { "当前选项暂不可制作" }
        // PORTRAIT takes its count from the option's min_images, with null or 0 giving 1 and 3
        // giving 3; every other feature needs one photo.
        val minImages = if (viewModel.feature == Feature.PORTRAIT) (option.input_rule?.min_images ?: 1).coerceAtLeast(1) else 1
        val photos = state.photos.take(minImages)
        // take never returns more than minImages, so a smaller size means too few photos were
        // picked; a blank entry counts as missing too.
        if (photos.size < minImages || photos.any { it.isBlank() }) {
            viewModel.reduce(ModeFunction(0))
            return
        }
        val graph = viewModel.graph
        // Captured before the slow imports and upload so it can be compared again just before
        // submitting.
        val account = graph.userSource().toAccountIdentity()
        val context = graph.context
        var photoTemps = importPhotos(context, photos.map { Uri.parse(it) })
        var referenceUrl: String? = null
        try {
            if (uploadReference && state.reference.isNotBlank()) {
                val temps = importPhotos(graph.context, listOf(Uri.parse(state.reference)))
                try {
                    val file = temps.first()
                    referenceUrl = graph.remoteConfig().uploadAsset(file.first, file.second)
                } finally {
                    // Temporary copies of the reference are removed whether or not the upload succeeded.
                    withContext(NonCancellable + Dispatchers.IO) { temps.forEach { it.first.delete() } }
                }
            }
            // PORTRAIT sends no source; any source value other than "effects" is reported as
            // "home".
            val source = if (viewModel.feature == Feature.PORTRAIT) null else TaskSource(
                if (viewModel.source == "effects") "effects" else "home",
                viewModel.feature.module,
            )
            // Only HAIR sends options, with blank values turned into null; the prompt is kept only
            // when uploadReference is true.
            val options = if (viewModel.feature == Feature.HAIR) TaskOptions(
                state.color.ifBlank { null },
                state.prompt.trim().ifBlank { null }.takeIf { uploadReference },
                referenceUrl,
            ) else null
            val intent = GenerationIntent(option.item_id, source, options)
            // The signed-in account must not have changed while the photos were being prepared.
            require(account == graph.userSource().toAccountIdentity()) { "账户已变化，请重新制作" }
            val task = graph.reporter.submitGeneration(intent, photoTemps, option.input_rule)
            viewModel.events.send(FeatureEvent.Navigate(Route("task", task.task_id, option.name)))
        } finally {
            withContext(NonCancellable + Dispatchers.IO) { photoTemps.forEach { it.first.delete() } }
        }
    }
}
