package app.image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads image URLs into ImageViews through one Glide request manager, so the loads follow the
 * lifecycle of the fragment, activity or view the manager was made for.
 */
class ImageLoader(private val requests: RequestManager) {

    /**
     * square keeps the whole image (icons and bundled art); other images are centre-cropped to the
     * view. keepCurrent shows the view's current drawable until the new image arrives, so reloading
     * the same item does not flash empty. placeholder is a smaller URL shown while url loads, and
     * onLoaded gets the drawable once it is ready. A null url clears the view.
     */
    fun load(
        view: ImageView,
        url: String?,
        square: Boolean = false,
        keepCurrent: Boolean = false,
        placeholder: String? = null,
        onLoaded: ((Drawable) -> Unit)? = null,
        priority: Priority? = null,
    ) {
        var request = requests.load(url)
        if (!square) request = request.centerCrop()
        if (keepCurrent) request = request.placeholder(view.drawable)
        if (placeholder != null) request = request.thumbnail(requests.load(placeholder))
        if (priority != null) request = request.priority(priority)
        if (onLoaded != null) request = request.listener(LoadedListener(onLoaded))
        request.into(view)
    }

    fun clear(view: ImageView) {
        requests.clear(view)
    }

    private class LoadedListener(private val onLoaded: (Drawable) -> Unit) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onLoaded(resource)
            return false
        }
    }

    companion object {
        /** Loads into view with a request manager tied to host. */
        @JvmStatic
        fun load(host: View, view: ImageView, url: String?) {
            ImageLoader(Glide.with(host)).load(view, url)
        }

        /**
         * The form Java callers use. The fourth and fifth slots (a flag and an object) are passed
         * by every caller only as false and null and are not used. mask holds the caller's
         * default-argument bits; every defaulted slot already holds its default (false or null).
         */
        @JvmStatic
        fun load(
            loader: ImageLoader,
            view: ImageView,
            url: String?,
            square: Boolean,
            unusedFlag: Boolean,
            unusedValue: Any?,
            keepCurrent: Boolean,
            placeholder: String?,
            onLoaded: ((Drawable) -> Unit)?,
            priority: Priority?,
            mask: Int,
        ) {
            loader.load(view, url, square, keepCurrent, placeholder, onLoaded, priority)
        }

        /** The same call under the name of Kotlin's default-argument form, which other Java callers use. */
        @JvmStatic
        @JvmName("load\$default")
        fun loadWithMask(
            loader: ImageLoader,
            view: ImageView,
            url: String?,
            square: Boolean,
            unusedFlag: Boolean,
            unusedValue: Any?,
            keepCurrent: Boolean,
            placeholder: String?,
            onLoaded: ((Drawable) -> Unit)?,
            priority: Priority?,
            mask: Int,
        ) = load(loader, view, url, square, unusedFlag, unusedValue, keepCurrent, placeholder, onLoaded, priority, mask)
    }
}
