package app.lang;

/** kotlin.Unit under the name the temp-file lambdas read it by. */
public final class UnitValue {
    /** kotlin.Unit.INSTANCE */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
