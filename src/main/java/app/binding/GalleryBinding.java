/*
 * Holds the views of a screen built around an AppBarLayout, a CoordinatorLayout, a horizontally
 * scrolling tab row and a RecyclerView. They are final fields set once by one positional
 * constructor, and several fields take a role name that differs from the parameter that fills
 * them.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.selrelio.caxjmeiqu.ui.main.RatioFrameLayout;

/**
 * Fifteen views are kept. title (the hint) and actionButton (retry) are the only text views, and no
 * ImageView field exists.
 */
public final class GalleryBinding {
    public final AppBarLayout appBar;
    public final LinearLayout header;
    public final CoordinatorLayout browseRoot;
    public final FrameLayout statusSpace;
    public final LinearLayout tabStrip;
    public final HorizontalScrollView tabScroll;
    public final LinearLayout tabContainer;
    public final TextView title;
    public final LinearLayout bar;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final LinearLayout panel;
    public final TextView actionButton;
    public final FrameLayout topBar;
    public final RatioFrameLayout ratioFrame;

    /**
     * The five ImageView arguments, layout and layout2 are accepted but not stored. Callers must
     * still pass all twenty-two arguments in positional order.
     */
    public GalleryBinding(AppBarLayout appBar, FrameLayout statusSpace, LinearLayout header, CoordinatorLayout coordinator, LinearLayout footer, HorizontalScrollView scroller, ImageView icon, LinearLayout layout, LinearLayout layout2, LinearLayout row, ImageView icon2, TextView title, LinearLayout bar, ImageView icon3, ImageView icon4, ProgressBar progress, RecyclerView recycler, LinearLayout panel, TextView label, FrameLayout frame, RatioFrameLayout ratioFrame, ImageView icon5) {
        this.appBar = appBar;
        this.header = header;
        // browseRoot is filled from the coordinator parameter, the fourth argument.
        this.browseRoot = coordinator;
        // statusSpace is the second argument even though header is assigned first; the assignment
        // order does not follow the parameter order.
        this.statusSpace = statusSpace;
        // tabStrip is filled from the parameter named footer (the fifth argument) and tabContainer
        // from row (the tenth), not from layout or layout2. Swapping these LinearLayout arguments
        // still compiles but binds the wrong views.
        this.tabStrip = footer;
        this.tabScroll = scroller;
        this.tabContainer = row;
        this.title = title;
        this.bar = bar;
        this.progress = progress;
        this.recycler = recycler;
        this.panel = panel;
        // actionButton is the TextView passed as label, the nineteenth argument, and topBar is the
        // FrameLayout passed as frame, the twentieth.
        this.actionButton = label;
        this.topBar = frame;
        this.ratioFrame = ratioFrame;
    }
}
