/*
 * Event for a purchase request holding an optional product and non-null method and source strings.
 * Equality and hashing cover all three fields, so equal requests compare equal.
 */
package app.flow;

import cn.jiguang.commons.a.A_2;
import com.selrelio.core.model.Product;

public final class PurchaseEvent implements MediaSource {
    public final String method;
    /**
     * May be null. hashCode counts a null product as 0, and equals treats two nulls as equal.
     */
    public final Product product;
    public final String source;

    public PurchaseEvent(Product product, String str, String str2) {
        U2.j_2.e(str, "method");
        U2.j_2.e(str2, "source");
        this.product = product;
        this.method = str;
        this.source = str2;
    }

    public int hashCode() {
        int iHashCode = (this.product == null ? 0 : this.product.hashCode()) * 31;
        // The product hash is multiplied by 31 first, the method is folded in through A_2.b, and
        // the source hash is added last.
        return this.source.hashCode() + A_2.b(this.method, iHashCode, 31);
    }

    public String toString() {
        return "Purchase(product=" + this.product + ", method=" + this.method + ", source=" + this.source + ")";
    }

    public boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseEvent)) {
            return false;
        }
        PurchaseEvent purchaseEvent = (PurchaseEvent) obj;
        Product product = this.product;
        Product product2 = purchaseEvent.product;
        // The product is compared null-safely, and the two strings are checked only after the
        // products match.
        if (product != null ? product.equals(product2) : product2 == null) {
            if (U2.j_2.a(this.method, purchaseEvent.method) && U2.j_2.a(this.source, purchaseEvent.source)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                return true;
            }
        }
        return false;
    }
}
