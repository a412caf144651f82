package app.flow;

// Even tags read d() from the lazily resolved owner; odd tags read a() when the owner is an
// androidx.lifecycle.i_2, otherwise the i0.a_2.b default.
public final class LifecycleStateSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int tag;
    public final Object state;

    /**
     * Parameter order is (state, tag), the reverse of SwitchingSupplier.
     */
    public LifecycleStateSelector(G2.b_2 state, int tag) {
        super(0);
        this.tag = tag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                // The owner is read from state on every call; nothing is kept in this class. A
                // null owner throws NullPointerException here.
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 1: {
                // The owner must be a b0_2 or this cast throws ClassCastException, before the i_2
                // test is reached.
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                // A null owner fails the instanceof test, so odd tags return i0.a_2.b instead of
                // throwing.
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            // Cases 2 to 16 repeat the pair 0 and 1 exactly; the tag matters only as even or odd.
            case 2:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 3: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 4:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 5: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 6:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 7: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 8:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 9: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 10:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 11: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 12:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 13: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 14:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            case 15: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
            case 16:
                return ((androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue()).d();
            // Any tag outside 0 to 16 falls here, so even tags such as 18 or -2 behave like the
            // odd ones.
            default: {
                androidx.lifecycle.b0_2 value = (androidx.lifecycle.b0_2) ((G2.b_2) this.state).getValue();
                androidx.lifecycle.i_2 factoryOwner = value instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) value : null;
                return factoryOwner != null ? factoryOwner.a() : i0.a_2.b;
            }
        }
    }
}
