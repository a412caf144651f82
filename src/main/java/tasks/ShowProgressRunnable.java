package tasks;

import com.velvinor.kpler.FKerVideoProgressListener;
import com.velvinor.kpler.FKerVideoView;

/**
 * Kind 4: updates the player's seek bar and time texts, tells its progress listener (position,
 * duration) and runs again at the next whole second while the video plays.
 */
public final class ShowProgressRunnable implements Runnable {
    public final int kind;
    public final FKerVideoView view;

    public ShowProgressRunnable(int kind, FKerVideoView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        int position = view.setProgress();
        FKerVideoProgressListener listener = view.getListenerListener();
        if (listener != null) {
            listener.onProgress(position, view.getVideoView().getDuration());
        }
        if (view.getVideoView().isPlaying()) {
            view.postDelayed(this, 1000 - position % 1000);
        }
    }
}
