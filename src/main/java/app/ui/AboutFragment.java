/*
 * Builds the about screen. onViewCreated resolves six views in a fixed order and keeps five of
 * them in an AboutBinding. It then loads the logo and the back icon, fills the version and title
 * text, and wires the back, agreement and privacy taps to LinkClickListener actions 0, 1 and 2.
 * onDestroyView clears the two Glide-loaded images and then drops the binding, so the fragment
 * keeps no reference to the destroyed view.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrelio.caxjmeiqu.MainActivity;

import app.binding.ThumbnailBinding;
import app.holder.AboutBinding;
import app.image.ImageLoader;
import app.util.DensityUtil;
import androidx.fragment.app.Fragment;
import t3.l_2;
import U2.Intrinsics;

public final class AboutFragment extends Fragment {
    /**
     * Set only after every lookup in onViewCreated succeeds. It is null before that and after
     * onDestroyView, which is why onDestroyView checks it before clearing images.
     */
    public AboutBinding binding;

    public AboutFragment() {
        // The layout resource id goes to the Fragment constructor, so the framework inflates the
        // view and passes it to onViewCreated.
        super(2131427378);
    }

    @Override
    public final void onDestroyView() {
        AboutBinding aboutBinding = this.binding;
        if (aboutBinding != null) {
            // Glide requests are bound to this fragment, so each target is cleared while the
            // binding still holds the views. After the binding is nulled there would be no way to
            // reach them.
            Glide.with(this).clear((ImageView) aboutBinding.logo);
            Glide.with(this).clear(((ThumbnailBinding) aboutBinding.titleBar).icon);
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.e(view, "view");
        // i always holds the id being checked. When a lookup returns null, the failure path at the
        // end can name exactly that view.
        int i = 2131230848;
        // The first view is only checked for presence and is never stored in the binding.
        if (((LinearLayout) l_2.K(view, 2131230848)) != null) {
            i = 2131231039;
            View titleBarView = l_2.K(view, 2131231039);
            if (titleBarView != null) {
                ThumbnailBinding titleBar = ThumbnailBinding.bind(titleBarView);
                i = 2131231069;
                ImageView imageView = (ImageView) l_2.K(view, 2131231069);
                if (imageView != null) {
                    i = 2131231277;
                    TextView textView = (TextView) l_2.K(view, 2131231277);
                    if (textView != null) {
                        i = 2131231448;
                        TextView textView2 = (TextView) l_2.K(view, 2131231448);
                        if (textView2 != null) {
                            i = 2131231499;
                            TextView textView3 = (TextView) l_2.K(view, 2131231499);
                            if (textView3 != null) {
                                this.binding = new AboutBinding(titleBar, imageView, textView, textView2, textView3);
                                // The hosting activity must be a MainActivity; the cast throws
                                // otherwise, before any listener is created.
                                MainActivity activity = (MainActivity) requireActivity();
                                ImageLoader imageLoader = new ImageLoader(Glide.with(this));
                                Integer valueOf = Integer.valueOf(2131165329);
                                View view2 = imageView;
                                Glide.with(this).load(valueOf).into(imageView);
                                // The version text is a fixed literal set here, not read at run
                                // time.
                                textView3.setText("版本 1.0.1");
                                titleBar.label2.setText("关于我们");
                                ImageLoader imageLoader2 = new ImageLoader(Glide.with(this));
                                ImageView imageView2 = titleBar.icon;
                                String backIcon = DensityUtil.assetUrl("mq_icon_back_dark.png");
                                ImageLoader.load(imageLoader2, imageView2, backIcon, true, false, null, false, null, null, null, 1016);
                                // Action 0 routes the back icon through the activity's back
                                // dispatcher, so it behaves like the system back key.
                                titleBar.icon.setOnClickListener(new LinkClickListener(activity, 0));
                                // A transparent drawable with a 25 dp corner radius gives the logo
                                // a rounded outline, and setClipToOutline clips the image to it.
                                // The color itself draws nothing.
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setCornerRadius(DensityUtil.dpToPx(requireContext(), 25));
                                gradientDrawable.setColor(0);
                                view2.setBackground(gradientDrawable);
                                view2.setClipToOutline(true);
                                // The second text opens the user agreement (action 1). The first
                                // text falls into LinkClickListener's default branch and opens the
                                // privacy policy.
                                textView2.setOnClickListener(new LinkClickListener(activity, 1));
                                textView.setOnClickListener(new LinkClickListener(activity, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The message carries the resource name for the id left
        // in i.
        String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }
}
