package timer;

import android.os.CountDownTimer;

import com.velvinor.kpler.FKerVideoPlayerManager;
import com.velvinor.kpler.FKerVideoProgressListener;

/**
 * FKerVideoPlayerManager's progress timer: once a second over the video's length it stores the
 * position and tells the manager's listener (position, duration).
 */
public final class ConsentStateHolder extends CountDownTimer {
    public final FKerVideoPlayerManager manager;

    public ConsentStateHolder(FKerVideoPlayerManager manager) {
        super(Math.max(manager.videoView.getDuration(), 0), 1000L);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        manager.currentPositionPlay = manager.videoView.getCurrentPosition();
        FKerVideoProgressListener listener = manager.getListenerListener();
        if (listener != null) {
            listener.onProgress(manager.currentPositionPlay, manager.videoView.getDuration());
        }
    }

    @Override
    public void onFinish() {
    }
}
