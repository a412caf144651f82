/*
 * Supplier whose invoke returns null for every kind; DEFAULT and FALLBACK differ only in their
 * kind value, which does not change the result.
 */
package app.login;

import functions.Supplier;

public final class NullSupplier implements Supplier {
    public static final NullSupplier DEFAULT = new NullSupplier(0);
    public static final NullSupplier FALLBACK = new NullSupplier(1);
    public final int kind;

    public NullSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
