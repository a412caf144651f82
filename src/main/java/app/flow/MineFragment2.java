package app.flow;

import app.feedback2.FaqFragment;

/**
 * System back on the FAQ screen (kind 3): closes the open article, or leaves the screen when none
 * is open.
 */
public final class MineFragment2 extends androidx.activity.OnBackPressedCallback {
    public final int kind;
    public final FaqFragment fragment;

    public MineFragment2(int kind, FaqFragment fragment) {
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.resetArticle();
    }
}
