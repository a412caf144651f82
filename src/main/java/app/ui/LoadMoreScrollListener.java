/*
 * Drives paging for an EffectsFragment's grid. On each downward scroll it compares the last
 * visible position with the adapter's material count. When the shared state allows, it asks the
 * view model for the next page of the fragment's kind.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b3.g_2;
import U2.Intrinsics;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final EffectsFragment fragment;

    public LoadMoreScrollListener(GridLayoutManager gridLayoutManager, EffectsFragment featureListFragment) {
        this.layoutManager = gridLayoutManager;
        this.fragment = featureListFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.e(recyclerView, "recycler");
        // Only a positive dy, meaning a downward scroll, can load more. Upward scrolls and scrolls
        // with no vertical movement are ignored.
        if (i2 > 0) {
            int lastVisible = this.layoutManager.findLastVisibleItemPosition();
            final EffectsFragment featureListFragment = this.fragment;
            MaterialListAdapter adapter = featureListFragment.adapter;
            // The adapter must be set before scrolling starts; a null adapter ends in a throw.
            if (adapter == null) {
                Intrinsics.i("adapter");
                throw null;
            }
            // Load the next page when the end of the list comes into view.
            if (lastVisible >= adapter.materials.size() - 4) {
                // The threshold is four items before the end. With 20 materials, a last visible
                // position of 16 or more triggers.
                final MaterialViewModel sharedViewModel = featureListFragment.getSharedViewModel();
                final String kind = featureListFragment.getKind();
                MainBrowseState value = (MainBrowseState) sharedViewModel.stateFor(kind).getValue();
                // While loading is set, no request is made, so repeated scroll events during a
                // load do not ask for the same page twice. hasMore stops requests past the last
                // page, and the error check holds paging back after a failure.
                if (value.hasMore && !value.loading && g_2.i1(value.error)) {
                    sharedViewModel.applyCategory(value.page + 1, kind);
                }
            }
        }
    }
}
