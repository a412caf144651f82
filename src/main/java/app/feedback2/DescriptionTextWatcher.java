/*
 * After each edit of the feedback description box, its text is copied into the view model's saved
 * state under "description" and the length counter is refreshed. The other two TextWatcher
 * callbacks do nothing.
 */
package app.feedback2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.view.FeedbackViewBinding;

public final class DescriptionTextWatcher implements TextWatcher {
    public final FeedbackViewBinding binding;
    public final FeedbackFragment fragment;

    public DescriptionTextWatcher(FeedbackFragment feedbackFragment, FeedbackViewBinding feedbackViewBinding) {
        this.fragment = feedbackFragment;
        this.binding = feedbackViewBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The view model is fetched from the fragment on every edit, not cached in this watcher.
        ImagePickerViewModel viewModel = this.fragment.getViewModel();
        String valueOf = String.valueOf(editable);
        viewModel.savedState.set("description", valueOf);
        ((TextView) this.binding.countView).setText((editable != null ? editable.length() : 0) + "/500");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
