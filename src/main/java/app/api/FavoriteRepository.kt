/*
 * Keeps favorite material IDs as a JSON array under one fixed key in CameraDatabase and resolves
 * them to materials through CameraRepository. Toggles run under a mutex so their read-modify-write
 * cycles don't interleave.
 */
package app.api

import app.account.CameraDatabase
import com.selrelio.core.model.Material
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Device-local business record. The business boundary is the camera base URL. */
class FavoriteRepository(private val store: CameraDatabase, private val catalog: CameraRepository) {
    private val favoritesKey = "favorites:https://camera.lingckj.com/"
    private val mutex = Mutex()
    /**
     * A missing key reads as an empty array, and any parse failure also yields an empty list.
     */
    fun getFavoriteIds(): List<String> = runCatching {
        app.camera.http.CameraApiClient.gson.fromJson(store.get(favoritesKey) ?: "[]", Array<String>::class.java).toList()
    }.getOrDefault(emptyList())

    /**
     * Details are fetched one by one in stored order; one failing lookup fails the whole call.
     */
    suspend fun loadFavorites(): List<Material> =
        getFavoriteIds().map { catalog.getMaterialDetail(it) }

    suspend fun toggleFavorite(materialId: String): Boolean = mutex.withLock {
        require(materialId.isNotBlank())
        val ids = getFavoriteIds()
        val adding = materialId !in ids
        // New IDs go to the front, newest first; removal drops only the first matching entry.
        val updated = if (adding) listOf(materialId) + ids else ids - materialId
        store.put(favoritesKey, app.camera.http.CameraApiClient.gson.toJson(updated))
        adding
    }
}
