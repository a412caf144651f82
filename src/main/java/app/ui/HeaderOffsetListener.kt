package app.ui

import app.binding.GalleryBinding
import com.google.android.material.appbar.AppBarLayout

/** Fades the dress header's picture out as the header collapses (fully shown when expanded). */
class HeaderOffsetListener(private val binding: GalleryBinding) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // verticalOffset runs from 0 (expanded) down to -range (collapsed).
        binding.topBar.alpha = if (range == 0) 1f else 1f + verticalOffset.toFloat() / range
    }
}
