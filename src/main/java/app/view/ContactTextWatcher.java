/*
 * Only afterTextChanged acts: after every edit it writes the field's whole current text into the
 * view model's saved state, replacing the earlier value. The two earlier callbacks are empty, so
 * partial edits are never stored.
 */
package app.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.feedback2.FeedbackFragment;

/**
 * Keeps the contact text in saved state under "contact", as DescriptionTextWatcher does for the
 * description.
 */
public final class ContactTextWatcher implements TextWatcher {
    public final int kind;
    public final FeedbackFragment fragment;

    public ContactTextWatcher(int kind, FeedbackFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A String is stored, not the live Editable, so later typing does not change the saved
        // value.
        this.fragment.getViewModel().savedState.set("contact", String.valueOf(editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
