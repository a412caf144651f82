/*
 * Runs the first step of a two-dialog purchase flow. Clicking in the first dialog opens an
 * agreement dialog. Agreeing there passes the product, the features, the source and the index
 * clicked in the first dialog to PurchaseConfirmListener.
 */
package app.camera;

import android.content.Context;
import android.content.DialogInterface;

import com.selrelio.core.model.Product;

import java.util.ArrayList;

public final class PurchaseAgreementListener implements DialogInterface.OnClickListener {
    public final ArrayList features;

    public final RouteFragment owner;

    public final Product product;
    public final String source;

    public PurchaseAgreementListener(RouteFragment owner, Product product, ArrayList features, String source) {
        this.owner = owner;
        this.product = product;
        this.features = features;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RouteFragment routeFragment = this.owner;
        Context context = routeFragment.requireContext();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        androidx.appcompat.app.AlertDialog.Builder params = builder;
        params.setTitle("购买协议");
        params.setMessage("确认已阅读并同意付费会员服务协议后继续购买。");
        params.setNegativeButton("取消", null);

        ArrayList features = this.features;
        String source = this.source;
        Product product = this.product;

        // The which of this click is passed on as selected, so the index picked in the first
        // dialog reaches the save job; the second dialog's own which is not used.
        PurchaseConfirmListener purchaseConfirmListener = new PurchaseConfirmListener(routeFragment, product, features, which, source);

        params.setPositiveButton("同意并支付", purchaseConfirmListener);
        builder.create().show();
    }

}
