package app.feedback2;

/**
 * Does nothing and returns G2.j_2.a on every call.
 */
public final class UnitCallback implements T2.a_2 {
    @Override
    public final Object invoke() {
        return G2.j_2.a;
    }
}
