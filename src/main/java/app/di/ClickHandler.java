/*
 * Click listener whose behaviour is chosen by kind, with target and index as its inputs. Kind 0
 * opens a MainActivity tab by index, and kind 1 starts one of three login routes on a
 * RouteFragment. Kind 2 moves a result pager to page index. Any other kind records index as the
 * user's choice on an AgeResultFragment's view model.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.T_2;
import androidx.viewpager2.widget.ViewPager2;

import c3.A_2;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.sdk.HuaweiLoginActivity;
import com.selrelio.caxjmeiqu.ui.Route;





import java.util.Collection;

import app.camera.OneKeyLogin;
import app.camera.RouteFragment;

import app.camera.result.GenerationResultPanel;

import app.generation.AgeResultFragment;
import app.generation.GenerateViewModel;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int index;

    public ClickHandler(final int index, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) this.target;
                // The index selects an entry of tabKinds, which becomes the route's first field;
                // the rest of the route is left empty or at -1, null and false.
                final String s = (String) mainActivity.tabKinds.get(this.index);
                mainActivity.navigate(new Route(s, "", "", "", -1, null, null, false));
                return;
            }
            case 1: {
                final int index = this.index;
                final RouteFragment fragment = (RouteFragment) this.target;
                try {
                    // Index 0 logs in through the auth view model's API client, and index 1 starts
                    // the dedicated login activity with a binding extra. Any other index hands a
                    // new OneKeyLogin for this fragment to A_2.m.
                    if (index != 0) {
                        if (index != 1) {
                            A_2.m(T_2.e(fragment.getViewLifecycleOwner()), null, new OneKeyLogin(fragment, null), 3);
                        }
                        else {
                            final Context context = fragment.requireContext();
                            final Intent intent = new Intent(context, HuaweiLoginActivity.class).putExtra("binding", U2.j_2.a(fragment.getViewModel().getKind(), "bind"));
                            final Object host = fragment.getHost();
                            if (host != null) {
                                fragment.startActivity(intent);
                                return;
                            }
                            // The catch below also takes this exception, so an unattached fragment
                            // shows this message to the user instead of crashing.
                            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                        }
                    }
                    else {
                        fragment.getAuthViewModel().getApiClient().login(fragment.requireActivity(), U2.j_2.a(fragment.getViewModel().getKind(), "bind"));
                    }
                }
                catch (final Exception ex) {
                    String message;
                    if ((message = ex.getMessage()) == null) {
                        message = "\u6388\u6743\u5931\u8d25";
                    }
                    fragment.showMessage(message);
                }
                return;
            }
            case 2: {
                final ViewPager2 viewPager = (ViewPager2) ((GenerationResultPanel) this.target).binding.pager;
                // Passing true scrolls smoothly to the page rather than jumping.
                viewPager.setCurrentItem(this.index, true);
                return;
            }
        }
        final GenerateViewModel viewModel;
        // A choice is stored only while consentState is false, and only when index lies in 0 to
        // options.size() - 1. With 4 options, 3 is saved while 4 or -1 is ignored.
        if (!(boolean)(viewModel = ((AgeResultFragment)this.target).getViewModel()).consentState.getValue()) {
            final int index2 = this.index;
            if (0 <= index2 && index2 < ((Collection) viewModel.options).size()) {
                viewModel.savedState.set("choice", index2);
            }
        }
    }

    /**
     * Shorthand for the kind 1 login handler.
     */
    public ClickHandler(final int index, final RouteFragment target) {
        this.kind = 1;
        this.index = index;
        this.target = target;
    }
}
