// Stand-in for Material's clear-text end icon delegate (package-private in com.google.android.material.textfield):
// shows the clear icon of a text field while the field has focus and text.
package textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextDelegate {
    public final EditText editText;
    public final View endIcon;

    public ClearTextDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
    }

    public boolean shouldBeVisible() {
        return (editText.hasFocus() || endIcon.hasFocus()) && editText.getText().length() > 0;
    }

    public void animateIcon(boolean show) {
        endIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
