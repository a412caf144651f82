/*
 * Feedback screen where the user types a description and an optional contact, attaches screenshots
 * and submits. Its state lives in an ImagePickerViewModel that is built lazily through
 * ViewModelLazy. The three activity-result launchers registered in the constructor send picked
 * images back through PickResultCallback into that view model. onViewCreated looks up the required
 * views, builds the FeedbackViewBinding, attaches watchers and listeners, and starts
 * StartedLifecycleCoroutine. renderThumbnails rebuilds the screenshot strip from the view model
 * and only acts while binding is set; onDestroyView clears binding.
 */
package app.feedback2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrelio.caxjmeiqu.R;

import app.ui.util.UiExtensionsKt;
import app.binding.ThumbnailBinding;
import app.flow.LifecycleStateSelector;
import app.flow.MultiClickListener;
import app.flow.ProviderFactory;
import app.flow.SwitchingSupplier;
import app.image.ImageLoader;
import app.util.DensityUtil;
import app.view.ContactTextWatcher;
import app.view.FeedbackViewBinding;

public final class FeedbackFragment extends androidx.fragment.app.Fragment {
    /**
     * Single-image picker, used when exactly one screenshot slot is left.
     */
    public final androidx.activity.result.ActivityResultLauncher pickImage;
    /**
     * Picker limited to 2 images, used when two slots are left.
     */
    public final androidx.activity.result.ActivityResultLauncher pickMultipleImages;
    /**
     * Its contract is PickMultipleVisualMedia(3), a multi-image picker with a limit of 3. It is
     * used when no image is attached yet.
     */
    public final androidx.activity.result.ActivityResultLauncher takePhoto;
    /**
     * Resolved on the first getViewModel call.
     */
    public final kotlin.Lazy viewModel;
    /**
     * Non-null only between onViewCreated and onDestroyView. renderThumbnails does nothing while
     * it is null.
     */
    public FeedbackViewBinding binding;

    public FeedbackFragment() {
        super(R.layout.feedback);
        ProviderFactory factoryProducer = new ProviderFactory(6, this);
        SwitchingSupplier ownerProducer = new SwitchingSupplier(10, this);
        // The store and extras producers share this one lazy owner. Mode NONE means it is not
        // synchronized, so it must first be touched from a single thread.
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new SwitchingSupplier(11, ownerProducer));
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ImagePickerViewModel.class);
        LifecycleStateSelector storeProducer = new LifecycleStateSelector(lazy, 6);
        LifecycleStateSelector extrasProducer = new LifecycleStateSelector(lazy, 7);
        this.viewModel = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        // Activity-result launchers must be registered before the fragment is created, which is
        // why all three are set up in the constructor.
        androidx.activity.result.ActivityResultLauncher pickImageLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new PickResultCallback(this, 0));
        this.pickImage = pickImageLauncher;
        // The limit of 2 matches the case where two slots remain.
        androidx.activity.result.ActivityResultLauncher pickMultipleLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(2), new PickResultCallback(this, 1));
        this.pickMultipleImages = pickMultipleLauncher;
        androidx.activity.result.ActivityResultLauncher takePhotoLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(3), new PickResultCallback(this, 2));
        this.takePhoto = takePhotoLauncher;
    }

    /**
     * Static and takes the fragment, so listeners and collectors can call it. It rebuilds the
     * whole strip from scratch on every call.
     */
    public static final void renderThumbnails(FeedbackFragment feedbackFragment) {
        FeedbackViewBinding feedbackViewBinding = feedbackFragment.binding;
        if (feedbackViewBinding != null) {
            LinearLayout linearLayout = (LinearLayout) feedbackViewBinding.imageContainer;
            // loadImagesInto is called on the container before its children are removed.
            // onDestroyView calls it on the root in the same way.
            UiExtensionsKt.loadImagesInto(feedbackFragment, linearLayout);
            linearLayout.removeAllViews();
            Context context = feedbackFragment.requireContext();
            // One enabled value is computed per render and applied to every remove badge and to
            // the add tile. They change state only when renderThumbnails runs again, as it does
            // from updateSubmitState.
            boolean enabled = b3.g_2.i1((CharSequence) feedbackFragment.getViewModel().uriFlow.getValue());
            // Each entry of images is read as a String and becomes one 66dp tile: the image is
            // cropped to fill it, with a 9dp end margin and an 18dp remove badge.
            Iterator it = ((Iterable) feedbackFragment.getViewModel().images.getValue()).iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                FrameLayout frameLayout = new FrameLayout(context);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 66), DensityUtil.dpToPx(context, 66));
                params.setMarginEnd(DensityUtil.dpToPx(context, 9));
                frameLayout.setLayoutParams(params);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UiExtensionsKt.setRoundedBorder(imageView, null, 10, null, 5);
                imageView.setClipToOutline(true);
                frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                RequestManager requestManager = Glide.with(feedbackFragment);
                U2.j_2.d(requestManager, "with(...)");
                ImageLoader imageLoader = new ImageLoader(requestManager);
                ImageLoader.load$default(imageLoader, imageView, str, false, false, null, false, null, null, null, 1020);
                TextView textView = new TextView(context);
                textView.setText("×");
                textView.setTextSize(15.0f);
                // -1 is the ARGB value 0xFFFFFFFF, which is opaque white. Gravity 17 on the next
                // line is CENTER.
                textView.setTextColor(-1);
                textView.setGravity(17);
                UiExtensionsKt.setRoundedBorder(textView, "#88000000", 9, null, 4);
                textView.setContentDescription("移除问题截图");
                textView.setEnabled(enabled);
                // MultiClickListener gets kind 7 and this tile's string, so each badge carries the
                // string of its own image.
                textView.setOnClickListener(new MultiClickListener(feedbackFragment, 7, str));
                // 8388661 is Gravity.TOP | Gravity.END (48 | 8388613), which pins the badge to the
                // top-end corner.
                frameLayout.addView(textView, new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 18), DensityUtil.dpToPx(context, 18), 8388661));
                linearLayout.addView(frameLayout);
            }
            // The add tile appears only while fewer than 3 images are attached. With 2 images the
            // strip shows two thumbnails plus the tile; with 3 it shows three thumbnails and no
            // tile.
            if (((ArrayList) feedbackFragment.getViewModel().images.getValue()).size() < 3) {
                TextView textView2 = new TextView(context);
                textView2.setText("＋");
                textView2.setTextSize(32.0f);
                textView2.setTextColor(Color.parseColor("#B8BEC5"));
                textView2.setGravity(17);
                UiExtensionsKt.setRoundedBorder(textView2, "#F3F4F6", 10, null, 4);
                textView2.setContentDescription("添加问题截图");
                textView2.setEnabled(enabled);
                // This constructor sets mode 1, so tapping the tile opens a picker.
                textView2.setOnClickListener(new FeedbackClickListener(textView2, feedbackFragment));
                linearLayout.addView(textView2, new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 66), DensityUtil.dpToPx(context, 66)));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        U2.j_2.e(view, "view");
        // i tracks the ID currently being looked up. If any lookup returns null, the exception at
        // the end names the first view that was missing.
        int i = R.id.contact_input;
        EditText editText = (EditText) t3.l_2.K(view, R.id.contact_input);
        if (editText != null) {
            i = R.id.edit_wrap;
            LinearLayout linearLayout = (LinearLayout) t3.l_2.K(view, R.id.edit_wrap);
            if (linearLayout != null) {
                i = R.id.edit_wrap_text_count;
                TextView textView = (TextView) t3.l_2.K(view, R.id.edit_wrap_text_count);
                if (textView != null) {
                    i = R.id.feedback_et;
                    TextView textView2 = (EditText) t3.l_2.K(view, R.id.feedback_et);
                    if (textView2 != null) {
                        i = R.id.feedback_tv;
                        LinearLayout linearLayout2 = (LinearLayout) t3.l_2.K(view, R.id.feedback_tv);
                        if (linearLayout2 != null) {
                            i = R.id.include_title;
                            View findView = t3.l_2.K(view, R.id.include_title);
                            if (findView != null) {
                                // This local named binding shadows the field, and it is what
                                // bindBackToolbar receives further down.
                                ThumbnailBinding binding = ThumbnailBinding.bind(findView);
                                i = R.id.ll_img;
                                LinearLayout linearLayout3 = (LinearLayout) t3.l_2.K(view, R.id.ll_img);
                                if (linearLayout3 != null) {
                                    i = R.id.m_sv;
                                    ScrollView scrollView = (ScrollView) t3.l_2.K(view, R.id.m_sv);
                                    if (scrollView != null) {
                                        i = R.id.tv_submit;
                                        TextView textView3 = (TextView) t3.l_2.K(view, R.id.tv_submit);
                                        if (textView3 != null) {
                                            FeedbackViewBinding binding2 = new FeedbackViewBinding();
                                            // The root view is cast to LinearLayout, so the
                                            // layout's root must be a LinearLayout.
                                            binding2.root = (LinearLayout) view;
                                            binding2.contactInput = editText;
                                            binding2.countView = textView;
                                            binding2.descriptionInput = textView2;
                                            binding2.imageContainer = linearLayout3;
                                            binding2.scrollView = scrollView;
                                            binding2.submitView = textView3;
                                            // The field is set before any listener or coroutine is
                                            // attached, so renderThumbnails can draw once events
                                            // arrive.
                                            this.binding = binding2;
                                            UiExtensionsKt.applyLightGradientBackground((LinearLayout) view);
                                            UiExtensionsKt.bindBackToolbar(this, binding, "问题反馈", null);
                                            UiExtensionsKt.setRoundedBorder(linearLayout2, null, 0, null, 7);
                                            UiExtensionsKt.setRoundedBorder(linearLayout, null, 0, null, 7);
                                            UiExtensionsKt.setRoundedBorder(textView3, "#FF5DC0", 25, null, 4);
                                            // The saved texts are restored before the watchers are
                                            // added. This keeps these first setText calls from
                                            // writing back into saved state.
                                            textView2.setText(getViewModel().getDescription());
                                            String contact = (String) getViewModel().savedState.get("contact");
                                            editText.setText(contact == null ? "" : contact);
                                            // The counter starts from the saved description; a
                                            // restored 37-character text shows 37/500.
                                            textView.setText(getViewModel().getDescription().length() + "/500");
                                            textView2.addTextChangedListener(new DescriptionTextWatcher(this, binding2));
                                            editText.addTextChangedListener(new ContactTextWatcher(1, this));
                                            textView3.setOnClickListener(new FeedbackClickListener(this));
                                            // Kind 0 posts an AppTaskRunnable on the scroll view
                                            // 250 ms after the contact field gains focus.
                                            editText.setOnFocusChangeListener(new FocusChangeHandler(0, binding2));
                                            // StartedLifecycleCoroutine gets this fragment and the
                                            // new binding. The call is given
                                            // getViewLifecycleOwner(), not the fragment itself.
                                            c3.A_2.m(androidx.lifecycle.T_2.e(getViewLifecycleOwner()), null, new StartedLifecycleCoroutine(this, binding2, null), 3);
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
        // Reached only when a lookup returned null. getResourceName turns the tracked ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final ImagePickerViewModel getViewModel() {
        // The first call creates the view model through the producers set in the constructor;
        // later calls return that same instance.
        return (ImagePickerViewModel) this.viewModel.getValue();
    }

    /** Busy state changed: the strip is redrawn so its remove buttons and add tile follow it. */
    public final void updateSubmitState() {
        renderThumbnails(this);
    }

    @Override
    public final void onDestroyView() {
        FeedbackViewBinding feedbackViewBinding = this.binding;
        // loadImagesInto gets the root view, or null if the view was never bound.
        UiExtensionsKt.loadImagesInto(this, feedbackViewBinding != null ? (LinearLayout) feedbackViewBinding.root : null);
        // Clearing binding before super.onDestroyView turns later renderThumbnails calls into
        // no-ops instead of touching detached views.
        this.binding = null;
        super.onDestroyView();
    }
}
