/*
 * Focus listener whose behaviour depends on kind, with target cast to the matching type. Kind 0
 * scrolls the feedback form, kind 1 restyles an EditText border, kind 2 refreshes a clear-text
 * icon, and any other kind updates a dropdown delegate.
 */
package app.feedback2;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.ui.task.AppTaskRunnable;
import app.ui.util.UiExtensionsKt;
import app.view.FeedbackViewBinding;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    FeedbackViewBinding feedbackViewBinding = (FeedbackViewBinding) this.target;
                    ScrollView scrollView = (ScrollView) feedbackViewBinding.scrollView;
                    // AppTaskRunnable kind 15 is posted on the scroll view and runs with the
                    // binding 250 ms later. Losing focus does nothing.
                    scrollView.postDelayed(new AppTaskRunnable(15, feedbackViewBinding), 250L);
                    return;
                }
                return;
            case 1:
                EditText editText = (EditText) this.target;
                U2.j_2.b(editText);
                // The fill stays #FAF8FA with radius 12. The border colour #F3ADD6 is passed only
                // while focused, and null otherwise.
                UiExtensionsKt.setRoundedBackground(editText, "#FAF8FA", 12, hasFocus ? "#F3ADD6" : null);
                return;
            case 2:
                textfield.ClearTextDelegate iconDelegate = (textfield.ClearTextDelegate) this.target;
                // Runs on both gaining and losing focus; shouldBeVisible decides which state the
                // icon animates to.
                iconDelegate.animateIcon(iconDelegate.shouldBeVisible());
                return;
            default:
                textfield.DropdownDelegate dropdownDelegate = (textfield.DropdownDelegate) this.target;
                // The focus flag is stored before refreshIconState so that the refresh sees the
                // new value.
                dropdownDelegate.editTextHasFocus = hasFocus;
                dropdownDelegate.refreshIconState();
                // Losing focus also unchecks the icon and clears popupShowing.
                if (!hasFocus) {
                    dropdownDelegate.updatePopupState(false);
                    dropdownDelegate.popupShowing = false;
                    return;
                }
                return;
        }
    }
}
