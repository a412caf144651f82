package app.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.util.DensityUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Draws a dress or effects tab's state into EffectsFragment's views: the selected dress mode, the
 * category strip with its selected category, the grid, and the loading, empty and retry views.
 */
class GalleryStateRenderer(private val fragment: EffectsFragment) : FlowCollector<MainBrowseState> {
    override suspend fun emit(value: MainBrowseState) {
        // Nothing is drawn once the view is gone.
        val binding = fragment.binding ?: return
        val context = binding.browseRoot.context

        // Only the dress tab has modes; the selected one is pink, bold and underlined.
        binding.tabContainer.isVisible = fragment.kind != "effects"
        fragment.tabs.forEachIndexed { index, tab ->
            val selected = index == value.mode
            tab.frame.isSelected = selected
            tab.label.setTextColor(Color.parseColor(if (selected) "#F52A97" else "#65404F"))
            tab.label.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tab.icon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        // The category chips are rebuilt only when the list changes; the strip's tag holds the
        // list they were built from. A chip click selects its category (MenuClickListener 0).
        if (binding.tabStrip.tag != value.categories) {
            binding.tabStrip.tag = value.categories
            binding.tabStrip.removeAllViews()
            value.categories.forEachIndexed { index, category ->
                binding.tabStrip.addView(TextView(context).apply {
                    text = category.name
                    contentDescription = category.name
                    textSize = 14f
                    setPadding(DensityUtil.dp(context, 14), DensityUtil.dp(context, 6), DensityUtil.dp(context, 14), DensityUtil.dp(context, 6))
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { if (index > 0) marginStart = DensityUtil.dp(context, 8) }
                    setOnClickListener(MenuClickListener(fragment, category, binding, 0))
                })
            }
        }
        binding.tabScroll.isVisible = value.categories.isNotEmpty()
        binding.tabStrip.children.forEachIndexed { index, chip ->
            val selected = value.categories[index].id == value.selected
            chip.isSelected = selected
            (chip as TextView).setTextColor(Color.parseColor(if (selected) "#FFFFFF" else "#65404F"))
            chip.background = GradientDrawable().apply {
                cornerRadius = DensityUtil.dp(context, 16).toFloat()
                setColor(Color.parseColor(if (selected) "#F52A97" else "#FFFFFF"))
            }
        }

        val user = fragment.getSharedViewModel().userFlow.value
        fragment.adapter.updateMaterials(value.materials, user.vipActive, user.review)

        // The spinner shows while the first page loads; once loading ends with nothing to show,
        // or a load failed, the retry area shows the error or the empty hint.
        val empty = value.materials.isEmpty()
        binding.progress.isVisible = value.loading && empty
        binding.panel.isVisible = !value.loading && (value.error.isNotBlank() || value.loaded && empty)
        binding.title.text = value.error.ifBlank { "暂无内容" }

        // The selected chip is centred once the strip is laid out again.
        binding.tabStrip.post { fragment.scrollToSelectedTab() }
    }
}
