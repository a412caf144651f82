package com.google.android.material.datepicker;

import android.view.View;

import app.feedback2.FaqFragment;
import app.feedback2.FaqViewModel;

/**
 * Click listener under the merged name FaqFragment uses. Kind 2 is the FAQ retry button: it loads
 * again what failed (the list, or the open article).
 */
public final class n implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public n(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((FaqViewModel) ((FaqFragment) this.owner).viewModel.getValue()).loadFaq();
    }
}
