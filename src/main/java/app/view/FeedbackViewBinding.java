package app.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of the feedback screen (R.layout.feedback). FeedbackFragment fills the fields one by one
 * after looking each view up.
 */
public final class FeedbackViewBinding {
    public LinearLayout root;
    public EditText contactInput;
    public TextView countView;
    public TextView descriptionInput;
    public LinearLayout imageContainer;
    public ScrollView scrollView;
    public TextView submitView;
}
