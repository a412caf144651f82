package app.camera

import app.account.AssetUploader
import app.api.CameraBusinessApi
import app.api.CameraRepository
import app.api.FavoriteRepository
import app.di.SessionTracker
import app.feedback.GenerationSubmitter
import com.selrelio.core.model.Feature
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.Material
import com.selrelio.core.model.PageOption
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The container's parts under the names the route page's files use.
val SessionTracker.cameraRepository: CameraRepository get() = identitySyncer
val SessionTracker.favoritesStore: FavoriteRepository get() = favs
fun SessionTracker.reporter(): GenerationSubmitter = reporter
fun SessionTracker.tasks(): CameraBusinessApi = remoteConfig
fun SessionTracker.gallerySaver(): AssetUploader = configStore

suspend fun FavoriteRepository.loadAll(): List<Material> = loadFavorites()

/** The work the delete confirmation removes. */
suspend fun CameraBusinessApi.markSeen(taskIds: List<String>) = deleteWorks(taskIds)

fun GenerationSubmitter.pendingTask() = getPendingSubmission()
fun GenerationSubmitter.loadPendingSubmission() = getPendingSubmission()

val Material.cover: String get() = getCover()
val Material.preview get() = getPreview()
val PageOption.coverUrl: String get() = getCoverUrl()

/** The task as the server reports it: queried now, then every 3 s until it is settled. */
fun CameraBusinessApi.observe(taskId: String): Flow<GenerationTask> = flow {
    while (true) {
        val task = queryTask(taskId)
        emit(task)
        if (!task.unsettled) return@flow
        delay(3_000L)
    }
}

suspend fun CameraRepository.productPage(feature: Feature) = getProductPage(feature)
