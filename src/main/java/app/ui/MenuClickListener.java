/*
 * Shared click handler whose three untyped fields are read according to the action code. Action 0
 * expects an EffectsFragment, a Category and a GalleryBinding. Any other code expects a menu key
 * string, a MineFragment and a title string. Objects of other types fail with a ClassCastException
 * only when clicked, not at construction.
 */
package app.ui;

import android.view.View;

import app.binding.GalleryBinding;
import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.Category;

import U2.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public MenuClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EffectsFragment featureListFragment = (EffectsFragment) this.first;
                Category category = (Category) this.second;
                // The category change goes through the shared view model for the fragment's kind.
                // The grid is then scrolled back to its first item, so the new list is shown from
                // the top.
                featureListFragment.getSharedViewModel().changeCategory(featureListFragment.getKind(), category);
                ((GalleryBinding) this.third).recycler.scrollToPosition(0);
                return;
            default:
                String key = (String) this.first;
                boolean isPrivacy = Intrinsics.a(key, "privacy");
                MineFragment mineFragment = (MineFragment) this.second;
                // The key "privacy" opens the privacy policy document instead of navigating. Every
                // other key becomes a route whose first field is the key and third field is the
                // row title; for example, key "faq" routes with its row's title.
                if (isPrivacy) {
                    MainActivity activity = (MainActivity) mineFragment.requireActivity();
                    MainActivity activity2 = (MainActivity) mineFragment.requireActivity();
                    String privacyPolicyUrl = activity2.getAppContainer().getConfigValue("privacy_policy_url");
                    activity.openDocument(privacyPolicyUrl, "隐私政策");
                } else {
                    Route route = new Route(key, "", (String) this.third, "", 0, null, null, false);
                    mineFragment.navigateTo(route);
                }
                return;
        }
    }
}
