package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One time-lab option (layout item_generate_entry). The selection restyler names the same views
 * card (layout), check (leading), label (ins) and inner (pic).
 */
public final class GenerateEntryBinding {
    public final FrameLayout root;
    public final View layout;
    public final View leading;
    public final ImageView pic;
    public final TextView ins;
    public final TextView desc;

    public GenerateEntryBinding(FrameLayout root, View layout, View leading, ImageView pic, TextView ins, TextView desc) {
        this.root = root;
        this.layout = layout;
        this.leading = leading;
        this.pic = pic;
        this.ins = ins;
        this.desc = desc;
    }

    public View getCard() {
        return layout;
    }

    public View getCheck() {
        return leading;
    }

    public TextView getLabel() {
        return ins;
    }

    public ImageView getInner() {
        return pic;
    }
}
