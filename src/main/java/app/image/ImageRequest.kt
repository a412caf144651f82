package app.image

// Flag order from the callers: AssetViewHolder passes (false, preview, !preview, 0L, preview), MembershipPosterLoader (true, true, false, crossfade = true): a muted, cropped header video without controls, a cropped cover in preview.
/**
 * A video to play (url) over a cover image. Two requests are equal when all fields are, which is
 * how the video view skips a source it already shows.
 */
data class ImageRequest(
    val url: String?,
    val cover: String?,
    val muted: Boolean = false,
    val cropToFill: Boolean = false,
    val showController: Boolean = false,
    val startPosition: Long = 0L,
    val crossfade: Boolean = false,
) {
    /** Java form of the defaults: mask bits 2 to 6 stand for muted .. crossfade. */
    constructor(
        url: String?,
        cover: String?,
        muted: Boolean,
        cropToFill: Boolean,
        showController: Boolean,
        startPosition: Long,
        crossfade: Boolean,
        mask: Int,
    ) : this(
        url,
        cover,
        muted && mask and 4 == 0,
        cropToFill && mask and 8 == 0,
        showController && mask and 16 == 0,
        if (mask and 32 == 0) startPosition else 0L,
        crossfade && mask and 64 == 0,
    )
}
