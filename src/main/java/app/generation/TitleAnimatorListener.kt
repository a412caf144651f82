package app.generation

import android.animation.ValueAnimator
import app.binding.PreviewBinding

/** Fades the icon between two alphas, slides the overlay across and updates the title. */

class TitleAnimatorListener(
    val binding: PreviewBinding,
    val startAlpha: Float,
    val endAlpha: Float,
    val fragment: AgeResultFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires a float animator; the arithmetic below assumes values from 0 to 1.
        val progress = animation.animatedValue as Float
        
        // The icon reaches its end alpha at 80% of the animation.
        val b1Alpha = (progress * 1.25f).coerceAtMost(1f)
        binding.icon1.alpha = startAlpha + b1Alpha * (endAlpha - startAlpha)
        
        // Overlay slides from -1.2 to +1.2 widths of the frame while fading out.
        val slideFraction = progress * 2.4f - 1.2f
        binding.view.translationX = slideFraction * binding.frame2.width
        binding.view.alpha = 0.85f * (1 - progress)
        
        // Label follows the icon's fade.
        if (binding.icon1.alpha < 0.5f) {
            binding.label1.text = "20多岁的你"
        } else {
            // Throws if choice does not hold an Int.
            val isAgeProgress = fragment.viewModel.choice.value as Int
            binding.label1.text = if (isAgeProgress == 0) "未来的你" else "童年的你"
        }
    }
}
