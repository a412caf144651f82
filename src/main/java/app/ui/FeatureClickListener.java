/*
 * Handles taps on the effects list in modes chosen by the action given at construction. Actions 0
 * and 1 navigate to fixed feature routes ("gender" and "hair"). Any other value reloads or
 * advances the material list for the fragment's kind through the shared MaterialViewModel.
 */
package app.ui;

import android.view.View;

import com.selrelio.caxjmeiqu.ui.Route;

import b3.g_2;

public final class FeatureClickListener implements View.OnClickListener {
    public final int action;
    public final EffectsFragment fragment;

    public FeatureClickListener(EffectsFragment featureListFragment, int i) {
        this.action = i;
        this.fragment = featureListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Route route = new Route("feature", "gender", "", "effects", 0, null, null, false);
                EffectsFragment featureListFragment = this.fragment;
                featureListFragment.navigateTo(route);
                return;
            case 1:
                Route route2 = new Route("feature", "hair", "", "effects", 0, null, null, false);
                EffectsFragment featureListFragment2 = this.fragment;
                featureListFragment2.navigateTo(route2);
                return;
            default:
                final EffectsFragment featureListFragment3 = this.fragment;
                final MaterialViewModel sharedViewModel = featureListFragment3.getSharedViewModel();
                final String kind = featureListFragment3.getKind();
                MainBrowseState value = (MainBrowseState) sharedViewModel.stateFor(kind).getValue();
                // When g_2.i1 holds for the current selection, the whole page for this kind is
                // reloaded instead of advancing.
                if (g_2.i1(value.selected)) {
                    sharedViewModel.reloadPage(kind);
                    return;
                } else {
                    // The requested page is page + 1 when materials are already shown, otherwise
                    // 1. For example, page 3 with items requests 4, and an empty list requests 1.
                    sharedViewModel.applyCategory(!value.materials.isEmpty() ? value.page + 1 : 1, kind);
                    return;
                }
        }
    }
}
