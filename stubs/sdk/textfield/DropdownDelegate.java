// Stand-in for Material's dropdown-menu end icon delegate (package-private in com.google.android.material.textfield):
// the arrow icon of an exposed dropdown field is checked while its popup shows.
package textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public final AutoCompleteTextView autoComplete;
    public final View endIcon;
    public boolean editTextHasFocus;
    public boolean popupShowing;

    public DropdownDelegate(AutoCompleteTextView autoComplete, View endIcon) {
        this.autoComplete = autoComplete;
        this.endIcon = endIcon;
    }

    /** The icon looks active while the field has focus. */
    public void refreshIconState() {
        endIcon.setActivated(editTextHasFocus);
    }

    /** Checks the icon while the popup shows. */
    public void updatePopupState(boolean showing) {
        endIcon.setSelected(showing);
    }
}
