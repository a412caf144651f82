/*
 * A no-argument callback that only returns the value of G2.j_2.a.
 */
package app.feedback2;

public final class UnitCallback implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return G2.j_2.a;
    }
}
