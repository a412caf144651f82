package G2;

/**
 * Kotlin's Triple under the name the sources call; they read its three values as the fields a, b
 * and c.
 */
public final class h_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public h_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
