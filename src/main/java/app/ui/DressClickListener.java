package app.ui;

import android.view.View;

import app.binding.GalleryBinding;

public final class DressClickListener implements View.OnClickListener {
    public final int index;
    public final EffectsFragment fragment;
    public final GalleryBinding binding;

    public DressClickListener(int i, EffectsFragment featureListFragment, GalleryBinding binding) {
        this.index = i;
        this.fragment = featureListFragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when index already equals the dressFlow mode.
        BaseMainFragment baseFragment = this.fragment;
        int mode = baseFragment.getSharedViewModel().getDressFlow().getValue().mode;
        int index = this.index;
        if (index != mode) {
            MaterialViewModel vm = baseFragment.getSharedViewModel();
            // The refresh also needs index in 0..2 and a different dressState mode. The scroll
            // below still runs when this check skips the refresh.
            if (index >= 0 && index < 3 && index != vm.getDressState().getValue().mode) {
                vm.reloadPage("dress", index);
            }
            this.binding.recycler.scrollToPosition(0);
        }
    }
}
