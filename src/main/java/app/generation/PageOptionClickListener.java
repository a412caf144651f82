/*
 * Click listener that passes its PageOption to the owning adapter's listener. Both the mode 0
 * branch and the default branch make the same call, so the mode does not change what a click does.
 */
package app.generation;

import android.view.View;

import com.selrelio.core.model.PageOption;

public final class PageOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final PageOptionAdapter owner;
    public final PageOption option;

    public PageOptionClickListener(PageOptionAdapter owner, PageOption option, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.listener.invoke(this.option);
                break;
            default:
                this.owner.listener.invoke(this.option);
                break;
        }
    }
}
