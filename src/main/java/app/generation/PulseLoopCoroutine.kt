/*
 * Drives the sweep pulse for AgeResultFragment. Each pass starts a 1.5-second animator whose
 * TitleAnimatorListener gets the previous and target states, and stores that animator in the
 * fragment. The loop ends when the scope stops being active.
 */
package app.generation

import android.animation.ValueAnimator
import app.binding.PreviewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PulseLoopCoroutine(
    private val viewLocal: AgeResultFragment,
    private val binding: PreviewBinding,
    private val scope: CoroutineScope
) {

    // Every three seconds, fades the overlay between its two states.
    suspend fun run() {
        var floatPulseState = 0f

        while (scope.isActive) {
            delay(3_000)
            // The state alternates 0, 1, 0, …: a value below 0.5 moves to 1, and anything else
            // moves back to 0.
            val target = if (floatPulseState < 0.5f) 1f else 0f

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1_500
                addUpdateListener(
                    TitleAnimatorListener(binding, floatPulseState, target, viewLocal)
                )
                start()
            }.also { viewLocal.animator = it }
            floatPulseState = target
        }
    }
}
