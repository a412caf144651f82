/*
 * Builds and runs the Mine screen. onViewCreated looks up every required view and fails with the
 * id of the first missing one. It then stores a MineBinding, paints gradient backgrounds, loads
 * bundled icons, wires five action areas and four menu rows, and finally hands a LifecycleStartJob
 * to A_2.m. createBenefitRow builds one row of benefit icons and titles, which
 * MarqueeLayoutListener repeats to make a scrolling strip. The animator, binding and tags are
 * shared with that listener: pause, resume and destroy drive the animator, and destroy clears both
 * the animator and the binding.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.T_2;

import com.selrelio.core.model.Benefit;

import java.util.List;

import app.holder.MineBinding;
import app.image.ImageLoader;
import app.util.DensityUtil;
import b3.g_2;
import c3.A_2;
import kotlin.Triple;
import H2.j_2;
import t3.l_2;
import U2.Intrinsics;

/**
 * getKind reports the fixed source "mine", so anything keyed by kind treats this screen under that
 * value.
 */
public final class MineFragment extends BaseMainFragment {
    /**
     * Animator for the benefits strip, stored by MarqueeLayoutListener. It is null until then and
     * again after onDestroyView. Only this fragment's pause, resume and destroy callbacks act on
     * it.
     */
    public ObjectAnimator marqueeAnimator;
    /**
     * The current view binding. MarqueeLayoutListener compares it by identity to detect a
     * recreated view, so it is replaced on each onViewCreated and cleared in onDestroyView.
     */
    public MineBinding binding;
    public final String source;
    /**
     * Both tags start empty and are reset to empty on each new view. MarqueeLayoutListener only
     * animates while its own tag still equals selectedTag.
     */
    public String pendingTag;
    public String selectedTag;

    public MineFragment() {
        super(2131427389);
        this.source = "mine";
        this.pendingTag = "";
        this.selectedTag = "";
    }

    /**
     * Builds a new horizontal LinearLayout with one child per benefit, in the order of
     * state.benefits; an empty list gives an empty row. It is static and takes the fragment
     * explicitly so MarqueeLayoutListener can build extra copies with the same look and the
     * fragment's image loader.
     */
    public static final LinearLayout createBenefitRow(MineFragment mineFragment, MainMineState mainMineState) {
        Context context = mineFragment.requireContext();
        LinearLayout linearLayout = new LinearLayout(context);
        // 0 is LinearLayout.HORIZONTAL, so benefits sit side by side in a single line.
        linearLayout.setOrientation(0);
        for (Benefit benefit : (List<Benefit>) mainMineState.benefits) {
            Context context2 = linearLayout.getContext();
            LinearLayout linearLayout2 = new LinearLayout(context2);
            linearLayout2.setOrientation(0);
            // 16 is Gravity.CENTER_VERTICAL, which centers the icon and title vertically within
            // each benefit.
            linearLayout2.setGravity(16);
            // The 22 dp padding sits on the right of every benefit, including the last. This keeps
            // the gap after the final item the same as between items when rows are placed end to
            // end in the marquee.
            linearLayout2.setPadding(0, 0, DensityUtil.dpToPx(linearLayout2.getContext(), 22), 0);
            ImageView imageView = new ImageView(linearLayout.getContext());
            // The icon is a fixed 22 dp square whatever the size of the loaded image.
            int width = DensityUtil.dpToPx(imageView.getContext(), 22);
            int height = DensityUtil.dpToPx(imageView.getContext(), 22);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            ImageLoader imageLoader = mineFragment.getImageLoader();
            String icon_url = benefit.getIcon_url();
            // When g_2.i1 holds for icon_url, the icon falls back to a bundled asset named from
            // benefit.getIcon(). For example, icon "vip" gives mq_mine_benefit_vip.png.
            if (g_2.i1(icon_url)) {
                icon_url = DensityUtil.assetUrl("mq_mine_benefit_" + benefit.getIcon() + ".png");
            }
            ImageLoader.load(imageLoader, imageView, icon_url, true, false, null, false, null, null, null, 1016);
            linearLayout2.addView(imageView);
            TextView textView = new TextView(linearLayout.getContext());
            textView.setText(benefit.getTitle());
            textView.setTextSize(12.0f);
            textView.setIncludeFontPadding(false);
            // -1 is the ARGB int for opaque white.
            textView.setTextColor(-1);
            // -2 is WRAP_CONTENT for both sides. The 7 dp start margin separates the title from
            // its icon.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            Context context3 = textView.getContext();
            Intrinsics.d(context3, "getContext(...)");
            layoutParams.setMarginStart(DensityUtil.dpToPx(context3, 7));
            textView.setLayoutParams(layoutParams);
            linearLayout2.addView(textView);
            linearLayout.addView(linearLayout2);
        }
        return linearLayout;
    }

    @Override
    public final void onPause() {
        Animator animator = this.marqueeAnimator;
        if (animator != null) {
            animator.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // super runs first, then the animator resumes. This also restarts an animator that
        // MarqueeLayoutListener created and paused while the fragment was not yet resumed.
        super.onResume();
        Animator animator = this.marqueeAnimator;
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    public final void onDestroyView() {
        Animator animator = this.marqueeAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.marqueeAnimator = null;
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.e(view, "view");
        // i10 tracks the id currently checked, so the failure path at the end names the first
        // missing view.
        int i10 = 2131230825;
        ImageView imageView = (ImageView) l_2.K(view, 2131230825);
        if (imageView != null) {
            i10 = 2131230837;
            LinearLayout linearLayout3 = (LinearLayout) l_2.K(view, 2131230837);
            if (linearLayout3 != null) {
                i10 = 2131230838;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) l_2.K(view, 2131230838);
                if (horizontalScrollView != null) {
                    i10 = 2131231138;
                    TextView textView = (TextView) l_2.K(view, 2131231138);
                    if (textView != null) {
                        i10 = 2131231140;
                        TextView textView2 = (TextView) l_2.K(view, 2131231140);
                        if (textView2 != null) {
                            i10 = 2131231141;
                            TextView textView3 = (TextView) l_2.K(view, 2131231141);
                            if (textView3 != null) {
                                i10 = 2131231142;
                                LinearLayout linearLayout4 = (LinearLayout) l_2.K(view, 2131231142);
                                if (linearLayout4 != null) {
                                    i10 = 2131231146;
                                    LinearLayout linearLayout5 = (LinearLayout) l_2.K(view, 2131231146);
                                    if (linearLayout5 != null) {
                                        // The root view itself is the outer LinearLayout; it
                                        // receives the page gradient below.
                                        LinearLayout linearLayout6 = (LinearLayout) view;
                                        i10 = 2131231148;
                                        NestedScrollView nestedScrollView = (NestedScrollView) l_2.K(view, 2131231148);
                                        if (nestedScrollView != null) {
                                            i10 = 2131231198;
                                            TextView textView4 = (TextView) l_2.K(view, 2131231198);
                                            if (textView4 != null) {
                                                i10 = 2131231227;
                                                LinearLayout linearLayout7 = (LinearLayout) l_2.K(view, 2131231227);
                                                if (linearLayout7 != null) {
                                                    i10 = 2131231280;
                                                    LinearLayout linearLayout8 = (LinearLayout) l_2.K(view, 2131231280);
                                                    if (linearLayout8 != null) {
                                                        i10 = 2131231361;
                                                        LinearLayout linearLayout9 = (LinearLayout) l_2.K(view, 2131231361);
                                                        if (linearLayout9 != null) {
                                                            i10 = 2131231362;
                                                            ImageView imageView2 = (ImageView) l_2.K(view, 2131231362);
                                                            if (imageView2 != null) {
                                                                i10 = 2131231363;
                                                                FrameLayout frameLayout = (FrameLayout) l_2.K(view, 2131231363);
                                                                if (frameLayout != null) {
                                                                    i10 = 2131231364;
                                                                    ImageView imageView3 = (ImageView) l_2.K(view, 2131231364);
                                                                    if (imageView3 != null) {
                                                                        i10 = 2131231370;
                                                                        LinearLayout linearLayout10 = (LinearLayout) l_2.K(view, 2131231370);
                                                                        if (linearLayout10 != null) {
                                                                            i10 = 2131231497;
                                                                            TextView textView5 = (TextView) l_2.K(view, 2131231497);
                                                                            if (textView5 != null) {
                                                                                i10 = 2131231529;
                                                                                LinearLayout linearLayout11 = (LinearLayout) l_2.K(view, 2131231529);
                                                                                if (linearLayout11 != null) {
                                                                                    i10 = 2131231530;
                                                                                    ImageView imageView4 = (ImageView) l_2.K(view, 2131231530);
                                                                                    if (imageView4 != null) {
                                                                                        // Only twelve of the looked-up views go into the
                                                                                        // binding. The others are used only within this
                                                                                        // method, for icons and click listeners.
                                                                                        MineBinding mineBinding = new MineBinding(0);
                                                                                        mineBinding.avatar = imageView;
                                                                                        mineBinding.benefits = linearLayout3;
                                                                                        mineBinding.benefitsScroll = horizontalScrollView;
                                                                                        mineBinding.userName = textView;
                                                                                        mineBinding.vipBadge = textView2;
                                                                                        mineBinding.vipTitle = textView3;
                                                                                        mineBinding.vipTitleWrap = linearLayout4;
                                                                                        mineBinding.vipTop = linearLayout5;
                                                                                        mineBinding.topTitle = textView4;
                                                                                        mineBinding.menuContainer = linearLayout7;
                                                                                        mineBinding.tools = linearLayout10;
                                                                                        mineBinding.vipText = textView5;
                                                                                        this.binding = mineBinding;
                                                                                        // Reset before any listener is created, so every tag
                                                                                        // comparison for this view starts from empty.
                                                                                        this.pendingTag = "";
                                                                                        this.selectedTag = "";
                                                                                        Context context = requireContext();
                                                                                        // Each drawable pairs three colors with three stop
                                                                                        // positions (0, 0.55 and 1). The page background and
                                                                                        // the VIP title wrap differ only in their colors and
                                                                                        // in the two numbers after the arrays: 180 and 0
                                                                                        // here, 115 and 20 below.
                                                                                        linearLayout6.setBackground(new GradientBorderDrawable(new int[]{Color.parseColor("#FFF1F8"), Color.parseColor("#FFF6FA"), Color.parseColor("#FFF0F6")}, new float[]{0.0f, 0.55f, 1.0f}, 180.0f, 0.0f, context));
                                                                                        linearLayout4.setBackground(new GradientBorderDrawable(new int[]{Color.parseColor("#FF329C"), Color.parseColor("#FF589F"), Color.parseColor("#FFA4BA")}, new float[]{0.0f, 0.55f, 1.0f}, 115.0f, 20.0f, context));
                                                                                        // The settings, works and service icons come from
                                                                                        // bundled assets through DensityUtil.assetUrl, each
                                                                                        // with the same load arguments.
                                                                                        ImageLoader.load(getImageLoader(), imageView3, DensityUtil.assetUrl("mq_utility_settings.png"), true, false, null, false, null, null, null, 1016);
                                                                                        ImageLoader.load(getImageLoader(), imageView4, DensityUtil.assetUrl("mq_ui_mine_works.png"), true, false, null, false, null, null, null, 1016);
                                                                                        ImageLoader.load(getImageLoader(), imageView2, DensityUtil.assetUrl("mq_ui_mine_service.png"), true, false, null, false, null, null, null, 1016);
                                                                                        // The five tappable areas share
                                                                                        // MainActionClickListener and are told apart only by
                                                                                        // the index, 0 to 4, passed here.
                                                                                        frameLayout.setOnClickListener(new MainActionClickListener(this, 0));
                                                                                        linearLayout8.setOnClickListener(new MainActionClickListener(this, 1));
                                                                                        linearLayout4.setOnClickListener(new MainActionClickListener(this, 2));
                                                                                        linearLayout11.setOnClickListener(new MainActionClickListener(this, 3));
                                                                                        linearLayout9.setOnClickListener(new MainActionClickListener(this, 4));
                                                                                        // Menu rows are built in the listed order from
                                                                                        // (title, icon name, key) triples. The icon name
                                                                                        // selects the asset mq_utility_<icon>.png, and the
                                                                                        // key decides what MenuClickListener does on a tap.
                                                                                        for (Triple menuItem : (List<Triple>) j_2.s0(new Triple[]{new Triple("常见问题", "help", "faq"), new Triple("投诉建议", "edit", "feedback"), new Triple("隐私协议", "privacy", "privacy"), new Triple("关于我们", "info", "about")})) {
                                                                                            String title = (String) menuItem.getFirst();
                                                                                            String icon = (String) menuItem.getSecond();
                                                                                            String key = (String) menuItem.getThird();
                                                                                            LayoutInflater inflater = getLayoutInflater();
                                                                                            ViewGroup menuContainer = (LinearLayout) mineBinding.menuContainer;
                                                                                            // Inflated with the container as parent, so its
                                                                                            // layout params resolve against it, but not
                                                                                            // attached. The row is added only after its three
                                                                                            // views are found.
                                                                                            View rowView = inflater.inflate(2131427400, menuContainer, false);
                                                                                            // i12 plays the same role as i10, but for the three
                                                                                            // views inside one menu row.
                                                                                            int i12 = 2131230817;
                                                                                            ImageView imageView5 = (ImageView) l_2.K(rowView, 2131230817);
                                                                                            if (imageView5 != null) {
                                                                                                i12 = 2131231069;
                                                                                                ImageView imageView6 = (ImageView) l_2.K(rowView, 2131231069);
                                                                                                if (imageView6 != null) {
                                                                                                    i12 = 2131231467;
                                                                                                    TextView textView6 = (TextView) l_2.K(rowView, 2131231467);
                                                                                                    if (textView6 != null) {
                                                                                                        LinearLayout linearLayout13 = (LinearLayout) rowView;
                                                                                                        textView6.setText(title);
                                                                                                        ImageLoader.load(getImageLoader(), imageView6, DensityUtil.assetUrl("mq_utility_" + icon + ".png"), true, false, null, false, null, null, null, 1016);
                                                                                                        ImageLoader.load(getImageLoader(), imageView5, DensityUtil.assetUrl("mq_icon_chevron.png"), true, false, null, false, null, null, null, 1016);
                                                                                                        // Action 1 makes MenuClickListener read its fields
                                                                                                        // as key, fragment and title. "privacy" opens the
                                                                                                        // policy document, and the other keys navigate using
                                                                                                        // their key and title.
                                                                                                        linearLayout13.setOnClickListener(new MenuClickListener(key, this, title, 1));
                                                                                                        menuContainer.addView(linearLayout13);
                                                                                                        // Skips the missing-view throw below once the row
                                                                                                        // has been added.
                                                                                                        continue;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Reached only if a row lacks one of its views. The
                                                                                            // whole setup then aborts, and the remaining rows
                                                                                            // and the job below never happen.
                                                                                            String resourceName = rowView.getResources().getResourceName(i12);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                        // Runs last, after the binding is stored and every
                                                                                        // menu row is attached, so the LifecycleStartJob
                                                                                        // receives this fragment and a fully built binding.
                                                                                        A_2.m(T_2.e(getViewLifecycleOwner()), null, new LifecycleStartJob(this, mineBinding, null), 3);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a top-level lookup failed; the message names the resource held in i10.
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getKind() {
        return this.source;
    }
}
