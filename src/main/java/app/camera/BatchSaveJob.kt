/*
 * Uploads the given assets through the session's gallery saver and reports success or the error
 * text through the owner, flagging the detail controller as saving meanwhile.
 */
package app.camera

import app.camera.result.GenerationResultPanel
import java.util.concurrent.CancellationException

internal class BatchSaveJob(
    private val owner: RouteFragment,
    private val items: List<com.selrelio.core.model.Asset>,
) {
    suspend fun run() {
        owner.detailController?.let {
            it.saving = true
            it.applyState(it.state)
        }
        try {
            owner.session.gallerySaver().uploadAssets(items)
            owner.showMessage("已保存到相册")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            owner.showMessage(error.message ?: "保存失败")
        } finally {
            owner.detailController?.let {
                it.saving = false
                it.applyState(it.state)
            }
        }
    }
}
