/*
 * Holds twelve views of the works list. The constructor sets each one once, and they stay final,
 * so anything holding this object reads the same views for its whole life. It only stores the
 * views; rendering and click handling happen elsewhere.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThumbnailBinding;

/**
 * Views of the works list (R.layout.works): FaqViewUpdater branch 4 renders WorksState into them.
 * manageTitle is the top bar; its label is the manage / cancel action.
 */
public final class MineBinding {
    public final LinearLayout root;
    /**
     * This is a nested binding, not a single view, so the bar's own views are reached through it.
     */
    public final ThumbnailBinding manageTitle;
    public final ProgressBar loadingView;
    /**
     * This is typed as a plain View, so any kind of view can be the empty area. Using it as a more
     * specific type needs a cast.
     */
    public final View emptyContainer;
    public final TextView errorText;
    public final TextView errorHint;
    public final RecyclerView recycler;
    public final TextView manageHint;
    public final LinearLayout toolbarPanel;
    public final TextView selectedCount;
    public final TextView selectAll;
    public final TextView deleteButton;

    /**
     * The arguments are positional and several share the TextView type, so swapping two of them
     * still compiles. Keep callers in the same order as the fields.
     */
    public MineBinding(LinearLayout root, ThumbnailBinding manageTitle, ProgressBar loadingView, View emptyContainer, TextView errorText, TextView errorHint, RecyclerView recycler, TextView manageHint, LinearLayout toolbarPanel, TextView selectedCount, TextView selectAll, TextView deleteButton) {
        this.root = root;
        this.manageTitle = manageTitle;
        this.loadingView = loadingView;
        this.emptyContainer = emptyContainer;
        this.errorText = errorText;
        this.errorHint = errorHint;
        this.recycler = recycler;
        this.manageHint = manageHint;
        this.toolbarPanel = toolbarPanel;
        this.selectedCount = selectedCount;
        this.selectAll = selectAll;
        this.deleteButton = deleteButton;
    }
}
