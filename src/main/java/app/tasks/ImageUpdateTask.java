package app.tasks;

import app.camera.result.AssetViewHolder;
import app.feedback2.PhoneLoginFragment;

/**
 * Posted to a view; kind 4 closes the login page once the login has finished, unless the page's
 * binding has changed since. Kind 5 fits a result page's asset to its loaded cover, unless the
 * holder has been bound to another asset since.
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
        if (this.kind == 5) {
            AssetViewHolder holder = (AssetViewHolder) this.owner;
            if (holder.boundKey.equals(this.binding)) {
                holder.fitToAspect();
            }
            return;
        }
        PhoneLoginFragment fragment = (PhoneLoginFragment) this.owner;
        if (fragment.binding == this.binding && fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }
}
