package app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one inflated card of the membership screen: the result dialog (eight views) or a product
 * option card (seven views). Readers cast the fields to the view types they need.
 */
public final class PlaybackControls {
    public final View frame;
    public final View panel;
    public final View image;
    public final View title;
    public final View message;
    public final View button;
    public final View secondaryButton;
    public final View close;

    /** The result dialog: icon, close, message, main and secondary buttons, title. */
    public PlaybackControls(FrameLayout frame, ImageView image, LinearLayout panel, TextView close, TextView message, TextView button, TextView secondaryButton, TextView title) {
        this.frame = frame;
        this.image = image;
        this.panel = panel;
        this.close = close;
        this.message = message;
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.title = title;
    }

    /** A product card: badge, price, struck-through original price, day price, title. */
    public PlaybackControls(FrameLayout frame, LinearLayout panel, TextView badge, TextView price, TextView originalPrice, TextView dayPrice, TextView title) {
        this.frame = frame;
        this.panel = panel;
        this.secondaryButton = badge;
        this.message = price;
        this.image = originalPrice;
        this.button = dayPrice;
        this.title = title;
        this.close = null;
    }
}
