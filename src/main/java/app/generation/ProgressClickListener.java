/*
 * Click listener that jumps a PhotoCompareView to one end of its range. Mode 0 uses 100 and any
 * other mode uses 0.
 */
package app.generation;

import android.view.View;

import kotlin.jvm.functions.Function1;

import com.selrelio.caxjmeiqu.ui.feature.PhotoCompareView;

public final class ProgressClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoCompareView view;

    public ProgressClickListener(PhotoCompareView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PhotoCompareView photoCompareView = this.view;
                // When an onLabel handler is set, it receives the value and setProgress is not
                // called. Only when it is null does the view set its progress directly. For
                // example, mode 1 with no handler calls setProgress(0).
                Function1 actionHandler = photoCompareView.onLabel;
                if (actionHandler != null) {
                    actionHandler.invoke(Float.valueOf(100.0f));
                } else {
                    photoCompareView.setProgress(100.0f);
                }
                break;
            default:
                PhotoCompareView photoCompareView2 = this.view;
                Function1 actionHandler2 = photoCompareView2.onLabel;
                if (actionHandler2 != null) {
                    actionHandler2.invoke(Float.valueOf(0.0f));
                } else {
                    photoCompareView2.setProgress(0.0f);
                }
                break;
        }
    }
}
