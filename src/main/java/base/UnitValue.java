package base;

/** kotlin.Unit under the name the Java sources read it by. */
public final class UnitValue {
    /** kotlin.Unit.INSTANCE */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
