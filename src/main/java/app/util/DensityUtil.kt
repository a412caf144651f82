package app.util

import android.content.Context

/**
 * dp to pixel sizes and the URLs of the images bundled in the app's assets. Kotlin callers that
 * use other names import these members with an alias (ViewUtils, UiUtils, assetUri, fromAsset).
 */
object DensityUtil {
    /** Bundled images live under assets/camera/media; Glide loads these file URLs directly. */
    private const val ASSET_ROOT = "file:///android_asset/camera/media/"

    @JvmStatic
    fun assetUrl(name: String): String = ASSET_ROOT + name

    @JvmStatic
    fun assetPath(name: String): String = assetUrl(name)

    /** Rounds to the nearest pixel; 15 dp at density 3 gives 45. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

    @JvmStatic
    fun dp(context: Context, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

    @JvmName("contextDpToPx")
    fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp.toFloat())
}
