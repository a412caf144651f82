/*
 * Auto-advances the home banner pager. Every 4.2 seconds while the coroutine is active, it fakes a
 * one-page drag on the ViewPager2 with a 500 ms eased animator, and stores that animator in the
 * fragment's bannerAnimator.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BannerAutoScrollSuspend(
    val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(4200L)
            val g = fragment
            val z0 = g.binding
            if (z0 != null) {
                val c2 = z0.bannerPager
                // Skips this tick when there are fewer than two banners, or when the pager is
                // being dragged or settling, so a user's swipe is not overridden.
                if (g.banners.items.size >= 2 && c2.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    // 以模拟拖动一屏宽度的方式切到下一张
                    if (c2.beginFakeDrag()) {
                        var previousValue = 0f
                        val animator = ValueAnimator.ofFloat(0f, c2.width.toFloat())
                        animator.duration = 500L
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.addUpdateListener {
                            val value = it.animatedValue as Float
                            // fakeDragBy takes the change since the last frame, negated to move
                            // toward the next page; frames at 0, 120 and 300 px drag by -120, then
                            // -180.
                            c2.fakeDragBy(-(value - previousValue))
                            previousValue = value
                        }
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Ending the fake drag lets the pager settle on a page.
                                c2.endFakeDrag()
                            }
                        })
                        animator.start()
                        g.bannerAnimator = animator
                    }
                }
            }
        }
    }
}
