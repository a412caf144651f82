/*
 * One click handler with two behaviours, chosen by mode. The constructor that takes only the
 * fragment sets mode 0, which submits feedback. The one that also takes a TextView sets mode 1,
 * which opens an image picker to add screenshots. A submit reads the description, contact and
 * images from the fragment's ImagePickerViewModel and passes them to SubmitScreenshotsContinuation
 * through c3.A_2.m. A pick chooses one of the fragment's three launchers.
 */
package app.feedback2;

import android.view.View;
import android.widget.TextView;

import app.ui.util.UiExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 means submit and any other value means add a screenshot. Only the constructors set it.
     */
    public final int mode;
    public final FeedbackFragment fragment;

    /**
     * Mode 1 constructor, used for the add tile in the screenshot strip.
     */
    public FeedbackClickListener(TextView textView, FeedbackFragment feedbackFragment) {
        this.mode = 1;
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ImagePickerViewModel viewModel = this.fragment.getViewModel();
                // Nothing happens unless b3.g_2.i1 holds for the current uriFlow value.
                // renderThumbnails uses the same test to enable its buttons.
                if (b3.g_2.i1((CharSequence) viewModel.uriFlow.getValue())) {
                    // When b3.g_2.i1 holds for the description, ProblemPromptCoroutine is started
                    // and nothing is submitted.
                    if (b3.g_2.i1(viewModel.getDescription())) {
                        c3.A_2.m(androidx.lifecycle.T_2.g(viewModel), null, new ProblemPromptCoroutine(viewModel, null), 3);
                        return;
                    }
                    kotlinx.coroutines.flow.MutableStateFlow loadingState = viewModel.state;
                    loadingState.getClass();
                    // The busy text is written into state before the submit coroutine starts.
                    loadingState.setValue("正在提交");
                    String description = kotlin.text.StringsKt.trim((CharSequence) viewModel.getDescription()).toString();
                    String contactRaw = (String) viewModel.savedState.get("contact");

                    // A missing contact becomes an empty string, and then both texts are trimmed.
                    String contact = kotlin.text.StringsKt.trim((CharSequence) (contactRaw == null ? "" : contactRaw)).toString();
                    // The images are passed as the list that H2.i_2.N0 builds from the current
                    // images value.
                    List images = H2.i_2.N0((Iterable) viewModel.images.getValue());
                    c3.A_2.m(androidx.lifecycle.T_2.g(viewModel), null, new SubmitScreenshotsContinuation(viewModel, images, description, contact, null), 3);
                    return;
                }
                return;
            default:
                FeedbackFragment feedbackFragment = this.fragment;
                Object result;
                try {
                    // The number of free screenshot slots (at most 3) selects the picker.
                    int size = 3 - ((ArrayList) feedbackFragment.getViewModel().images.getValue()).size();
                    // With 0 images, size is 3 and takePhoto is used (PickMultipleVisualMedia(3)).
                    // With 1 image, size is 2 and pickMultipleImages is used (limit 2). With 2
                    // images, size is 1 and pickImage is used (single). Any other size also falls
                    // through to takePhoto.
                    androidx.activity.result.ActivityResultLauncher activityLauncher = size != 1 ? size != 2 ? feedbackFragment.takePhoto : feedbackFragment.pickMultipleImages : feedbackFragment.pickImage;
                    activityLauncher.launch(new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    result = G2.j_2.a;
                } catch (Throwable throwable) {
                    result = t3.l_2.E(throwable);
                }
                // Any Throwable thrown while launching is caught into result. When G2.f_2.a
                // returns non-null for it, a retry toast is shown.
                if (G2.f_2.a(result) != null) {
                    UiExtensionsKt.showToast(feedbackFragment, "选择截图失败，请重试");
                }
                return;
        }
    }

    /**
     * Mode 0 constructor, used for the submit button.
     */
    public FeedbackClickListener(FeedbackFragment feedbackFragment) {
        this.mode = 0;
        this.fragment = feedbackFragment;
    }
}
