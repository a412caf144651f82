package app.tasks;

import app.feedback2.PhoneLoginFragment;

/**
 * Posted to a view; kind 4 closes the login page once the login has finished, unless the page's
 * binding has changed since.
 */
public final class ImageUpdateTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object binding;

    public ImageUpdateTask(Object owner, int kind, Object binding) {
        this.owner = owner;
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void run() {
        PhoneLoginFragment fragment = (PhoneLoginFragment) this.owner;
        if (fragment.binding == this.binding && fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }
}
