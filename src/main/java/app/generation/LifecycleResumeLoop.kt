/*
 * Each time the view lifecycle resumes, this launches the fragment's child jobs; repeatOnLifecycle
 * cancels them when it pauses.
 */
package app.generation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.playback.PlaybackControls

internal suspend fun StylePickerFragment.LifecycleResumeLoop(block: PlaybackControls) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launchChildren(this@LifecycleResumeLoop, block)
    }
}
