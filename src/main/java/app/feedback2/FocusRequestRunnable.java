/*
 * Deferred task that moves input focus into one of two fields of a MainPageBinding and asks the
 * input method manager to show the soft keyboard for it. The flag given at construction picks the
 * field, and the task acts only when the fragment still holds the very binding the task was built
 * with.
 */
package app.feedback2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import app.binding.MainPageBinding;

public final class FocusRequestRunnable implements Runnable {
    public final boolean preferPhone;
    public final MainPageBinding binding;
    public final PhoneLoginFragment owner;

    public FocusRequestRunnable(boolean preferPhone, MainPageBinding mainPageBinding, PhoneLoginFragment phoneLoginFragment) {
        this.preferPhone = preferPhone;
        this.binding = mainPageBinding;
        this.owner = phoneLoginFragment;
    }

    @Override
    public final void run() {
        boolean preferPhone = this.preferPhone;
        MainPageBinding mainPageBinding = this.binding;
        // preferPhone true selects progressBar and false selects overlay, and either one is cast
        // to EditText before use.
        View view = (EditText) (preferPhone ? mainPageBinding.progressBar : mainPageBinding.overlay);
        PhoneLoginFragment owner = this.owner;
        // Only focus and open the keyboard if the binding is still current and the fragment is resumed.
        if (owner.binding == mainPageBinding && owner.isResumed()) {
            view.requestFocus();
            // The flags value 1 is InputMethodManager.SHOW_IMPLICIT, which asks for the keyboard
            // without marking it as an explicit user request.
            owner.requireContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
        }
    }
}
