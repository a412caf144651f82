package G2;

/** kotlin.Unit under the name the Java sources read it by. */
public final class j_2 {
    /** kotlin.Unit.INSTANCE */
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private j_2() {
    }
}
