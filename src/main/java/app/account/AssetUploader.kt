/*
 * Downloads each Asset into a temporary cache file and copies it into the device's shared media
 * collection. Assets are handled one at a time: pick an extension, download through
 * CameraApiClient, insert a MediaStore row, then stream the file into it. The temp file is deleted
 * in a finally block. startUpload runs the same loop on the IO dispatcher.
 */
package app.account

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import app.camera.http.CameraApiClient
import com.selrelio.core.model.Asset
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetUploader(
    val context: Context,
    private val api: CameraApiClient,
) {
    /** 逐个下载素材并写入媒体库，每个临时文件在处理结束后删除。 */
    suspend fun uploadAssets(assets: List<Asset>) {
        val resolver = context.contentResolver
        for ((index, asset) in assets.withIndex()) {
            // Any "video/..." type goes to the video collection as mp4. Among images only png and
            // webp keep their own extension, so a type such as "image/gif" is named jpg.
            val isVideo = asset.mime_type.startsWith("video/")
            val ext = when {
                isVideo -> "mp4"
                asset.mime_type == "image/png" -> "png"
                asset.mime_type == "image/webp" -> "webp"
                else -> "jpg"
            }
            val tempFile: File? = withContext(Dispatchers.IO) {
                File.createTempFile("asset_", ".$ext", context.cacheDir)
            }
            try {
                api.downloadFile(asset.url, tempFile!!)

                withContext(Dispatchers.IO) {
                    // 按素材类型写入系统媒体库
                    val collection = if (isVideo) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    val values = ContentValues().apply {
                        // The name joins the loop index and the current time, e.g.
                        // asset_2_<millis>.jpg.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "asset_${index}_${System.currentTimeMillis()}.$ext")
                        put(MediaStore.MediaColumns.MIME_TYPE, asset.mime_type)
                    }
                    // If the insert returns no Uri, this asset is skipped without an error, and
                    // its temp file is still deleted.
                    val uri = resolver.insert(collection, values) ?: return@withContext
                    resolver.openOutputStream(uri)?.use { out ->
                        tempFile.inputStream().use { it.copyTo(out) }
                    }
                }
            } finally {
                // This runs whether the download or copy returned or threw.
                withContext(Dispatchers.IO) { tempFile?.delete() }
            }
        }
    }

    suspend fun startUpload(assets: List<Asset>) = withContext(Dispatchers.IO) {
        uploadAssets(assets)
    }
}
