package H2;

/** Kotlin's empty list under the name the Java sources read it by. */
public final class r_2 {
    /** kotlin.collections.CollectionsKt.emptyList() */
    public static final java.util.List a = kotlin.collections.CollectionsKt.emptyList();

    private r_2() {
    }
}
