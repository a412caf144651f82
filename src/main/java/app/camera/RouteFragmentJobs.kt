/*
 * Suspend bodies that each keep a RouteFragment and take a continuation argument only to match the
 * Java launch form. Three of them collect the fragment's view-model flows and hand each emission
 * to the fragment. PhotoLoader turns picked photo URIs into a generation submission.
 */
package app.camera

import android.net.Uri
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.InputRule
import com.selrelio.core.model.TaskSource
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** Shows the view model's state: on the result panel for detail and task routes, else on the page. */
class LoadingStarter(private val fragment: RouteFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.getState.collect { state ->
            val panel = fragment.content
            // content is read for each state, so once onDestroyView clears the panel, the state
            // goes to fragment.render, which returns early without a binding.
            if (panel != null) panel.render(state) else fragment.render(state)
        }
    }
}

/** Handles the view model's one-shot events. */
class MemberLoader(private val fragment: RouteFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.events.collect { fragment.onEvent(it) }
    }
}

/** On the member route, keeps the selected product's card marked. */
class ProductLoader(private val fragment: RouteFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.getState.collect {
            // Only extra is changed, with no redraw, so the mark appears at the adapter's next
            // rebind; with no product selected it becomes the empty string.
            fragment.adapter.extra = fragment.viewModel.selectedProduct?.product_id.orEmpty()
        }
    }
}

/**
 * Copies the picked photos to temporary files, submits the generation of the selected material or
 * option, and shows its task; the temporary files are deleted in every case.
 */
class PhotoLoader(
    private val fragment: RouteFragment,
    private val uris: List<Uri>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext().applicationContext
        val photos = ArrayList<Pair<File, String>>()
        viewModel.runAction {
            try {
                withContext(Dispatchers.IO) {
                    for (uri in uris) {
                        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
                        // Only image/png and image/webp get their own extension. Any other type,
                        // for example image/heic, gets .jpg while the recorded type stays
                        // image/heic, and an unknown type counts as image/jpeg.
                        val ext = if (type == "image/png") ".png" else if (type == "image/webp") ".webp" else ".jpg"
                        val file = File.createTempFile("pick_", ext, context.cacheDir)
                        // The file is recorded before copying, so a copy that fails still has its
                        // temporary file deleted in finally.
                        photos.add(file to type)
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            file.outputStream().use { input.copyTo(it) }
                        } ?: throw IllegalStateException("照片读取失败")
                    }
                }
                val option = viewModel.selectedOption
                val material = viewModel.selectedMaterial
                // The option's item_id is used when there is one. Otherwise the material's item_id
                // is used, or material:<id> when it is blank, so material id 42 gives material:42.
                // With neither selected, the id is empty.
                val itemId = option?.item_id ?: material?.item_id?.ifBlank { "material:${material.id}" }.orEmpty()
                val rule = option?.input_rule ?: material?.settings?.input_rule ?: InputRule()
                val tab = viewModel.route.source
                // A blank route source sends no source; dress maps to DRESS and any other tab to
                // EFFECTS.
                val source = if (tab.isBlank()) null else TaskSource(tab, if (tab == "dress") "DRESS" else "EFFECTS")
                val task = viewModel.session.reporter.submitGeneration(GenerationIntent(itemId, source), photos, rule)
                viewModel.onTaskUpdated(task)
            } catch (error: CancellationException) {
                throw error
            } finally {
                // NonCancellable lets the deletion finish even when the job was cancelled, and it
                // runs whether the submission succeeded or threw.
                withContext(NonCancellable + Dispatchers.IO) { photos.forEach { it.first.delete() } }
            }
        }
    }
}
