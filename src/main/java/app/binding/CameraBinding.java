/*
 * Holds the views of a camera screen in final fields, all set by one 31-argument positional
 * constructor. A second group of fields gives some of the same view objects other names, so each
 * alias and its counterpart refer to the same instance. Fields are not filled from the parameter
 * with the same name: label takes label2, caption takes caption2, label2 takes label4, label3
 * takes label5 and label4 takes label6.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selrelio.caxjmeiqu.media.CameraVideoView;

import app.holder.PlaybackControls;

public final class CameraBinding {
    public final FrameLayout frame;
    public final AppCompatCheckBox checkbox;
    public final FrameBinding inner;
    public final LinearLayout row1;
    public final TextView title;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final TextView label;
    public final FrameLayout frame2;
    public final TextView caption;
    public final LinearLayout panel;
    public final FrameLayout frame3;
    public final ProgressBar progress;
    public final LinearLayout panel2;
    public final TextView label2;
    public final LinearLayout row4;
    public final HorizontalScrollView scroller;
    public final FrameLayout frame4;
    public final TextView label3;
    public final PlaybackControls controls;
    public final ScrollView scrollView;
    public final LinearLayout bottomRow;
    public final CameraVideoView cameraView;
    public final TextView label4;
    public final LinearLayout footer;
    // the names under which the fragment's render() and the listeners read these views
    public final FrameBinding agreementDialog;
    public final ProgressBar loadingBar;
    public final LinearLayout emptyView;
    public final TextView emptyText;
    public final HorizontalScrollView productsSection;
    public final TextView loadingText;
    public final LinearLayout paymentRow;
    public final LinearLayout content;
    public final CameraVideoView video;
    public final CameraVideoView showcase;

    /**
     * Many neighbouring parameters share a type (LinearLayout, TextView, FrameLayout). A caller
     * that swaps two of them still compiles but binds the wrong view, so the argument order must
     * match this list exactly.
     */
    public CameraBinding(FrameLayout frame, AppCompatCheckBox checkbox, FrameBinding inner, TextView label, ImageView icon1, LinearLayout row1, TextView title, LinearLayout caption, LinearLayout row2, LinearLayout row3, TextView label2, FrameLayout frame2, TextView caption2, LinearLayout panel, FrameLayout frame3, ProgressBar progress, LinearLayout label3, LinearLayout panel2, TextView label4, ImageView icon2, LinearLayout row4, HorizontalScrollView scroller, FrameLayout frame4, TextView label5, PlaybackControls controls, ScrollView scrollView, LinearLayout bottomRow, CameraVideoView cameraView, TextView label6, LinearLayout footer, TextView icon3) {
        this.frame = frame;
        this.checkbox = checkbox;
        this.inner = inner;
        this.row1 = row1;
        this.title = title;
        this.row2 = row2;
        this.row3 = row3;
        this.label = label2;
        this.frame2 = frame2;
        this.caption = caption2;
        this.panel = panel;
        this.frame3 = frame3;
        this.progress = progress;
        this.panel2 = panel2;
        this.label2 = label4;
        this.row4 = row4;
        this.scroller = scroller;
        this.frame4 = frame4;
        this.label3 = label5;
        this.controls = controls;
        this.scrollView = scrollView;
        this.bottomRow = bottomRow;
        this.cameraView = cameraView;
        this.label4 = label6;
        this.footer = footer;
        // Each alias below is assigned from a parameter that is already stored above, so pairs
        // such as emptyText and label4, or loadingText and caption, are one view. The exception is
        // emptyView: its source, the LinearLayout parameter named caption, backs no other field.
        this.agreementDialog = inner;
        this.loadingBar = progress;
        this.emptyView = caption;
        this.emptyText = label6;
        this.productsSection = scroller;
        this.loadingText = caption2;
        this.paymentRow = row4;
        this.content = bottomRow;
        // video and showcase both alias cameraView, so all three names reach the same
        // CameraVideoView.
        this.video = cameraView;
        this.showcase = cameraView;
    }
}
