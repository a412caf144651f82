/*
 * positionOf turns the bar's 0-100 progress into milliseconds of the video. Only user drags use it
 * to relabel the current time. On release it stores the position, seeks there and restarts the
 * progress monitor.
 */
package video;

import android.widget.SeekBar;

import com.velvinor.kpler.FKerVideoView;

/** The player's seek bar (0-100): dragging shows the time under the thumb, letting go seeks there. */
public final class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    public final FKerVideoView view;

    public SeekBarChangeAdapter(FKerVideoView view) {
        this.view = view;
    }

    private int positionOf(int progress) {
        // The multiplication is done in long so that long videos cannot overflow int. A negative
        // duration is clamped to 0, giving position 0. Example: progress 40 of a 250000 ms video
        // gives 100000.
        return (int) ((long) progress * Math.max(view.getVideoView().getDuration(), 0) / 100L);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are skipped, so only drags change the time text.
        if (fromUser) {
            view.getTvCurrent().setText(view.stringForTime(positionOf(progress)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int position = positionOf(seekBar.getProgress());
        view.setMVideoCurrentPosition(position);
        view.seekTo(position);
        view.startProgressMonitor();
    }
}
