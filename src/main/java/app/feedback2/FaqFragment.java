/*
 * Shows FAQ entries with a help image, a chat button and a back toolbar, backed by a FaqViewModel
 * that is fetched lazily through ViewModelLazy. onViewCreated checks every required child view and
 * wraps them in an ItemCardBinding, which stays in binding until onDestroyView. It then styles the
 * views and passes the binding to CollectWhenStarted. The toolbar back action calls resetArticle.
 * resetArticle closes an open article by clearing its id and the article in the view model's
 * state, and leaves the screen when no article id is set.
 */
package app.feedback2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.binding.ItemCardBinding;
import app.binding.ThumbnailBinding;
import app.flow.LifecycleStateSelector;
import app.flow.MineFragment2;
import app.flow.SwitchingSupplier;
import app.image.ImageLoader;
import app.ui.util.UiExtensionsKt;
import app.util.DensityUtil;

public class FaqFragment extends androidx.fragment.app.Fragment {
    /**
     * Non-null only from the end of onViewCreated until onDestroyView, and holds the views checked
     * there.
     */
    public ItemCardBinding binding;
    public final kotlin.Lazy viewModel;

    public FaqFragment() {
        // Fragment(int) takes the layout resource that the framework inflates before onViewCreated
        // runs.
        super(2131427379);
        // Type 1 of FaqFragmentAction builds the factory whose initializer creates FaqViewModel.
        FaqFragmentAction factoryProducer = new FaqFragmentAction(this, 1);
        SwitchingSupplier ownerProducer = new SwitchingSupplier(8, this);
        // LazyThreadSafetyMode.NONE does no locking, so the owner must be resolved from a single
        // thread.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new SwitchingSupplier(9, ownerProducer));
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FaqViewModel.class);
        LifecycleStateSelector storeProducer = new LifecycleStateSelector(owner, 4);
        LifecycleStateSelector extrasProducer = new LifecycleStateSelector(owner, 5);
        // ViewModelLazy creates nothing here: it calls the store, factory and extras producers on
        // the first getValue and returns the same instance afterwards.
        this.viewModel = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    // Closes the open article, or leaves the screen when none is open.
    public final void resetArticle() {
        FaqViewModel faqViewModel = (FaqViewModel) this.viewModel.getValue();
        androidx.lifecycle.SavedStateHandle savedState = faqViewModel.savedState;
        // A missing key reads as null and leads to the same pop as the b3.g_2.i1 test.
        CharSequence faqId = (CharSequence) savedState.get("faqId");
        if (faqId == null || b3.g_2.i1(faqId)) {
            getParentFragmentManager().popBackStack();
            return;
        }
        // Stops the load still held in refreshJob before the state is rewritten.
        kotlinx.coroutines.Job job = faqViewModel.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        savedState.set("faqId", "");
        kotlinx.coroutines.flow.MutableStateFlow state;
        Object value;
        // Retries until compareAndSet wins, so an update made between getValue and compareAndSet
        // is not overwritten. Mask 1 keeps items and replaces the rest: a state with 12 items and
        // an open article becomes 12 items, no article, not loading and an empty error.
        do {
            state = faqViewModel.state;
        } while (!state.compareAndSet(value = state.getValue(), FaqState.copy$default((FaqState) value, null, null, false, "", 1)));
        // With no items behind the closed article, the list is requested again; loadFaq cancels
        // refreshJob itself before storing a new job.
        if (((FaqState) state.getValue()).items.isEmpty()) {
            faqViewModel.loadFaq();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        U2.j_2.e(view, "view");
        // i always holds the id currently being checked, so when a check fails the exception at
        // the end names that exact view.
        int i = 2131230810;
        TextView textView = (TextView) t3.l_2.K(view, 2131230810);
        if (textView != null) {
            i = 2131230811;
            LinearLayout statusOverlay = (LinearLayout) t3.l_2.K(view, 2131230811);
            if (statusOverlay != null) {
                i = 2131231039;
                View topBarView = t3.l_2.K(view, 2131231039);
                if (topBarView != null) {
                    // The top bar is a nested layout, so it gets its own ThumbnailBinding before
                    // the remaining views are checked.
                    ThumbnailBinding topBar = ThumbnailBinding.bind(topBarView);
                    i = 2131231043;
                    LinearLayout coverThumbs = (LinearLayout) t3.l_2.K(view, 2131231043);
                    if (coverThumbs != null) {
                        i = 2131231044;
                        ImageView statusImage = (ImageView) t3.l_2.K(view, 2131231044);
                        if (statusImage != null) {
                            i = 2131231104;
                            ProgressBar progressBar = (ProgressBar) t3.l_2.K(view, 2131231104);
                            if (progressBar != null) {
                                i = 2131231291;
                                TextView textView2 = (TextView) t3.l_2.K(view, 2131231291);
                                if (textView2 != null) {
                                    i = 2131231292;
                                    LinearLayout footer = (LinearLayout) t3.l_2.K(view, 2131231292);
                                    if (footer != null) {
                                        i = 2131231321;
                                        TextView chatButton = (TextView) t3.l_2.K(view, 2131231321);
                                        if (chatButton != null) {
                                            i = 2131231403;
                                            TextView textView3 = (TextView) t3.l_2.K(view, 2131231403);
                                            if (textView3 != null) {
                                                // The inflated root must itself be a LinearLayout,
                                                // or this cast throws ClassCastException.
                                                LinearLayout root = (LinearLayout) view;
                                                // The binding is kept in a local as well, so the
                                                // collector below receives this binding directly
                                                // instead of reading the field.
                                                ItemCardBinding itemCardBinding = this.binding = new ItemCardBinding(root, textView,
                                                        statusOverlay, topBar, coverThumbs, statusImage, progressBar, textView2,
                                                        footer, chatButton, textView3);
                                                UiExtensionsKt.applyWindowInsets(root);
                                                // FaqFragmentAction type 0 runs resetArticle, so the
                                                // toolbar back arrow first closes an open article
                                                // and only then leaves the screen.
                                                UiExtensionsKt.bindBackToolbar(this, topBar, "常见问题", new FaqFragmentAction(this, 0));
                                                UiExtensionsKt.applyRoundedBackground(coverThumbs, "#FFEAF5", 22, null, 4);
                                                UiExtensionsKt.applyRoundedBackground(statusOverlay, null, 0, null, 7);
                                                UiExtensionsKt.applyRoundedBackground(footer, null, 0, null, 7);
                                                View viewChatButton = chatButton;
                                                UiExtensionsKt.applyRoundedBackground(viewChatButton, "#FFF0F8", 22, null, 4);
                                                // Glide.with(this) ties the image requests to this
                                                // fragment's lifecycle.
                                                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
                                                U2.j_2.d(requestManager, "with(...)");
                                                // Loads the bundled help picture into statusImage.
                                                ImageLoader.load(new ImageLoader(requestManager), statusImage,
                                                        DensityUtil.assetUrl("mq_ui_faq_help.png"), true, false, null, false, null,
                                                        null, null, 1016);
                                                viewChatButton.setOnClickListener(new com.google.android.material.datepicker.n(2, this));
                                                // The callback is registered against the view
                                                // lifecycle owner, so the dispatcher drops it when
                                                // this view is destroyed, and a recreated view adds
                                                // a fresh one.
                                                requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new MineFragment2(3, this));
                                                // Hands CollectWhenStarted this fragment and the
                                                // binding built above, scoped through the view
                                                // lifecycle owner.
                                                c3.A_2.m(androidx.lifecycle.T_2.e(getViewLifecycleOwner()), null,
                                                        new CollectWhenStarted(this, itemCardBinding, null), 3);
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
        // Reached only when a lookup gives null; getResourceName turns i into a readable resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        ItemCardBinding itemCardBinding = this.binding;
        // Runs before the field is cleared because it needs the root; if binding is already null
        // it receives null.
        UiExtensionsKt.loadImagesInto(this, itemCardBinding != null ? itemCardBinding.root : null);
        // Drops the view references so the fragment holds no views while it exists without a view.
        this.binding = null;
        super.onDestroyView();
    }
}
