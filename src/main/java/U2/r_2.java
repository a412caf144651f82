package U2;

/** kotlin.jvm.internal.Reflection under the name the Java sources call. */
public final class r_2 {
    private r_2() {
    }

    /** kotlin.jvm.internal.Reflection.getOrCreateKotlinClass */
    public static kotlin.reflect.KClass a(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
