/*
 * Sizes views once, after a layout pass, then detaches itself, with kind choosing the work. Kind 0
 * fits a control's text through an extension on the target. Any other kind sets two heights from
 * the measured frame.
 */
package app.flow

import android.content.Context
import android.view.View
import android.widget.TextView
import app.binding.PreviewBinding
import app.generation.AgeResultFragment
import app.holder.PlaybackControls
import app.util.DensityUtil

class LayoutSizer(
    private val target: Any,
    private val owner: Any,
    private val extra: Any,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // The listener is removed first so the resize runs once per registration, even
                // though setting layoutParams requests another layout.
                view.removeOnLayoutChangeListener(this)
                val message = owner as PlaybackControls
                val textView = message.button 
                val message2 = target as CategoryItem
                val message3 = extra as String
                with(message2) { (textView as TextView).autoSizeText(message3) }
            }
            else -> {
                view.removeOnLayoutChangeListener(this)
                val message = target as PreviewBinding
                // Pixel height divided by density gives dp. For example, a 2100px frame at density
                // 3 is 700dp, so the 1.75 ratio applies.
                val heightDp = message.frame.height / (owner as AgeResultFragment).resources.displayMetrics.density
                // Short screens (under 740dp) get the flatter aspect ratio.
                val useWideRatio = heightDp < 740f
                val actionLayout = message.frame2
                val ac = actionLayout.layoutParams
                ac.height = (actionLayout.width / if (useWideRatio) 1.75f else 1.55f).toInt()
                actionLayout.layoutParams = ac
                val icon5 = message.icon5
                val im = icon5.layoutParams
                val im55 = DensityUtil.dpToPx(extra as Context, 60)
                // For a 1080px-wide frame at density 3, im55 is 180px, and (1080 − 180) × 0.9 ×
                // 263 / 1195 ≈ 178.3, which truncates to 178.
                im.height = (((message.frame.width - im55) * 0.9f) * 263 / 1195).toInt()
                icon5.layoutParams = im
            }
        }
    }
}
