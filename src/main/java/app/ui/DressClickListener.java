package app.ui;

import android.view.View;

import app.binding.GalleryBinding;
import app.flow.internal.q_2;

public final class DressClickListener implements View.OnClickListener {
    public final int index;
    public final FeatureListFragment fragment;
    public final GalleryBinding binding;

    public DressClickListener(int i, FeatureListFragment featureListFragment, GalleryBinding binding) {
        this.index = i;
        this.fragment = featureListFragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when index already equals the dressFlow mode.
        BaseMainFragment baseFragment = this.fragment;
        int mode = ((MainBrowseState) ((q_2) baseFragment.getSharedViewModel().dressFlow.a).getValue()).mode;
        int index = this.index;
        if (index != mode) {
            MaterialViewModel vm = baseFragment.getSharedViewModel();
            // The refresh also needs index in 0..2 and a different dressState mode. recycler.h0(0)
            // below still runs when this check skips the refresh.
            if (index >= 0 && index < 3 && index != ((MainBrowseState) vm.dressState.getValue()).mode) {
                MaterialViewModel.refreshTab(vm, "dress", index, 4);
            }
            this.binding.recycler.h0(0);
        }
    }
}
