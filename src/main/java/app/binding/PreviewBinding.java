/*
 * Holds the views of a preview screen in eighteen final fields set once by a positional
 * constructor. Fourteen of them are also exposed through getters whose names differ from the field
 * names. Each getter returns its field directly, so a getter and its field yield the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import toolbar.ToolbarBinding;

public final class PreviewBinding {
    public final FrameLayout frame;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final LinearLayout container;
    public final ToolbarBinding toolbarBinding;
    public final TextView label;
    public final ScrollView scroll;
    public final LinearLayout list;
    public final ImageView icon4;
    public final FrameLayout frame2;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final View view;
    public final FrameBinding inner;
    public final ImageView icon5;

    /**
     * Every argument is stored in the field of the same name. icon1, container, scroll and inner
     * have no getter and are read through the public fields.
     */
    public PreviewBinding(FrameLayout frame, ImageView icon1, ImageView icon2, ImageView icon3, LinearLayout container, ToolbarBinding toolbarBinding, TextView label, ScrollView scroll, LinearLayout list, ImageView icon4, FrameLayout frame2, TextView label1, TextView label2, TextView label3, TextView label4, View view, FrameBinding inner, ImageView icon5) {
        this.frame = frame;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        this.label = label;
        this.scroll = scroll;
        this.list = list;
        this.icon4 = icon4;
        this.frame2 = frame2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.view = view;
        this.inner = inner;
        this.icon5 = icon5;
    }
    // The time lab reads these views by their layout ids.
    public FrameLayout getMain() {
        return frame;
    }

    public ImageView getCloseIcon() {
        return icon2;
    }

    public ImageView getPhoto() {
        return icon3;
    }

    public ToolbarBinding getToolbar() {
        return toolbarBinding;
    }

    public TextView getAgegeneratebtn() {
        return label;
    }

    /**
     * Returns the LinearLayout list rather than a RecyclerView, so callers get no adapter methods
     * from it.
     */
    public LinearLayout getRecycler() {
        return list;
    }

    /**
     * Returns the ImageView icon4, not a container layout.
     */
    public ImageView getRightImageCardContainer() {
        return icon4;
    }

    public FrameLayout getComplexThreeCircleWrapper() {
        return frame2;
    }

    public TextView getBtnChoosePhoto() {
        return label1;
    }

    /**
     * Returns the TextView label2.
     */
    public TextView getCenterCircleRing() {
        return label2;
    }

    public TextView getBtnTakePhoto() {
        return label3;
    }

    public TextView getTxtdiscover() {
        return label4;
    }

    /**
     * Returns a plain View, so callers needing a specific type must cast it.
     */
    public View getLightSweepOverlay() {
        return view;
    }

    public ImageView getLabBackgroundView() {
        return icon5;
    }
}
