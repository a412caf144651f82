/*
 * Runs the final step of the purchase flow: on confirmation it launches ProductSaveJob with the
 * product, the features, the chosen index and the source.
 */
package app.camera;

import android.content.DialogInterface;

import com.selrelio.core.model.Product;

import java.util.ArrayList;

import c3.BuildersKt;

public final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    public final ArrayList features;
    public final int selected;
    public final String source;

    public final RouteFragment owner;
    public final Product product;

    public PurchaseConfirmListener(RouteFragment owner, Product product, ArrayList features, int selected, String source) {
        this.owner = owner;
        this.product = product;
        this.features = features;
        this.selected = selected;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        androidx.fragment.app.FragmentActivity activity = owner.requireActivity();
        // The job is launched in the scope returned by the session, not in a fragment lifecycle
        // scope. requireActivity runs first and throws IllegalStateException if the fragment has
        // no activity at click time.
        kotlinx.coroutines.CoroutineScope scope = owner.getSession().getScope();
        ArrayList arrayList = features;

        int paidCount = selected;
        String source_1 = source;
        Product product_1 = product;

        BuildersKt.m(scope, null,
                new ProductSaveJob(owner, activity, product_1, arrayList, paidCount, source_1, null),
                3);
    }

}
