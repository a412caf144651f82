package app.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The views of layout_swipe_hint: the hand (R.id.swipeHintHand), the trail line and the text row.
 * Only the hand is kept; the other two are styled once by SwipeHintView.
 */
public final class AboutBinding {
    public final ImageView image;

    public AboutBinding(ImageView image, View line, LinearLayout text) {
        this.image = image;
    }
}
