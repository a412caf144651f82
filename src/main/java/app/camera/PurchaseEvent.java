/*
 * Immutable UI event asking to buy a product from a named source. Both values must be non-null at
 * construction, and equality needs both to match.
 */
package app.camera;

import com.selrelio.core.model.Product;

import U2.Intrinsics;

public final class PurchaseEvent implements UiEvent {
    public final Product product;
    public final String source;

    public PurchaseEvent(Product product, String source) {
        Intrinsics.e(product, "product");
        Intrinsics.e(source, "source");
        this.product = product;
        this.source = source;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof PurchaseEvent)) {
            return false;
        }
        PurchaseEvent other = (PurchaseEvent) that;
        if (!Intrinsics.a(this.product, other.product)) {
            return false;
        }
        if (!Intrinsics.a(this.source, other.source)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual combination with a multiplier of 31: product hash times 31 plus source
        // hash. For example, product hash 2 and source hash 5 give 67.
        int ret = this.product.hashCode() * 31;
        return this.source.hashCode() + ret;
    }

    @Override
    public final String toString() {
        return "Purchase(product=" + this.product + ", source=" + this.source + ")";
    }
}
