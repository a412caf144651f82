/*
 * Holds the sheet's root and its two button texts. bind builds an instance from an inflated sheet
 * view by casting the root and looking up both buttons by id.
 */
package toolbar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.R;

/** The time lab's photo sheet (the included layout_generate_sheet): a card with two buttons. */
public final class ToolbarBinding {
    public final LinearLayout root;
    public final TextView primaryButton;
    public final TextView secondaryButton;

    public ToolbarBinding(LinearLayout root, TextView primaryButton, TextView secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static ToolbarBinding bind(View view) {
        // The root must itself be a LinearLayout or the cast throws. A button id that is not found
        // leaves that field null instead of failing here.
        return new ToolbarBinding((LinearLayout) view, (TextView) view.findViewById(R.id.sheetPrimary), (TextView) view.findViewById(R.id.sheetSecondary));
    }
}
