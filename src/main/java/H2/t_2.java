package H2;

/** Kotlin's empty set under the name the Java sources read it by. */
public final class t_2 {
    /** kotlin.collections.SetsKt.emptySet() */
    public static final java.util.Set a = kotlin.collections.SetsKt.emptySet();

    private t_2() {
    }
}
