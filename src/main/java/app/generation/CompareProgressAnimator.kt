/*
 * Animates the fragment's compare view according to its kind. The loop runs until the given scope
 * is cancelled; the repair branch also stops once its script ends. Any kind other than the three
 * listed returns at once.
 */
package app.generation

import android.os.SystemClock
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.feature.PhotoCompareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.PI
import kotlin.math.sin

internal suspend fun StylePickerFragment.CompareProgressAnimator(playbackGuard: CoroutineScope) {
    when (kind) {
        "gender" -> {
            // 正弦往返扫描（0 → 100 → 0），一轮约 6.8s。
            // 过了 startTime 才开始动，每 80ms tick 一次。
            while (playbackGuard.isActive) {
                // The delay comes before the first update, so nothing moves for 80ms; cancelling
                // the scope also ends the delay with an exception.
                delay(80L)
                // startTime is compared with wall-clock milliseconds, so it must be set on the
                // same clock.
                if (System.currentTimeMillis() <= startTime) continue
                // The view is fetched again on every tick; requireNotNull throws
                // IllegalArgumentException once contentView is null.
                val cx: PhotoCompareView = requireNotNull(contentView).findViewById(R.id.comparePlayback)
                // The phase comes from absolute wall time rather than loop start; at 1700ms into a
                // cycle sin is 1 giving 100, and at 5100ms it gives 0.
                cx.setProgress((sin(System.currentTimeMillis() / 6800.0 * PI * 2) * 50.0 + 50.0).toFloat())
            }
        }

        "hair" -> {
            // 每 3.5s 切到下一张，3 张循环。
            while (playbackGuard.isActive) {
                delay(3500L)
                // With selectedIndex 2 this shows indicator 0.
                showIndicator((selectedIndex + 1) % 3)
            }
        }

        "repair" -> {
            // 对比进度 tick 时间表（总 ≈ 4.3s）：
            //   0 → 300ms     停在 100
            //   300 → 1600ms  smoothstep：100 → 0
            //   1600 → 1900ms 停在 0
            //   1900 → 3200ms smoothstep：0 → 100
            //   3200 → 3450ms 停在 100
            //   3450 → 4300ms smoothstep：100 → 50，之后停在 50
            val view: PhotoCompareView = requireNotNull(contentView).findViewById(R.id.comparePlayback)
            // 等前后两张图都就绪再开始，每 32ms 查一次。
            while (playbackGuard.isActive && (!isImageReady(view.before) || !isImageReady(view.after))) {
                delay(32L)
            }
            // uptimeMillis is monotonic, so the script is not affected by wall-clock changes, and
            // it only starts after both images are ready.
            val t0 = SystemClock.uptimeMillis()
            while (playbackGuard.isActive) {
                val t = SystemClock.uptimeMillis() - t0
                val pos = when {
                    t < 300L -> 100f
                    t < 1600L -> {
                        // k runs from 0 to 1 across the segment; at t=950 k is 0.5, smoothstep
                        // gives 0.5, so pos is 50.
                        val k = (t - 300).toFloat() / 1300f
                        100f * (1f - (k * k * (3f - 2f * k)))  // smoothstep, 100 → 0
                    }
                    t < 1900L -> 0f
                    t < 3200L -> {
                        val k = (t - 1900).toFloat() / 1300f
                        100f * ((k * k * (3f - 2f * k)))       // smoothstep, 0 → 100
                    }
                    t < 3450L -> 100f
                    t < 4300L -> {
                        // At t=3875 k is 0.5, so pos is 75.
                        val k = (t - 3450).toFloat() / 850f
                        100f - 50f * (k * k * (3f - 2f * k)) // smoothstep, 100 → 50
                    }
                    else -> 50f
                }
                view.setProgress(pos)
                // The check comes after setProgress, so the final 50 is always applied before the
                // loop exits.
                if (t >= 4300L) break
                delay(16L)
            }
        }

    }
}
