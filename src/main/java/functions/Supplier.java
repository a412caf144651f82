package functions;

/** kotlin.jvm.functions.Function0 under the name the Java sources use. */
public interface Supplier extends kotlin.jvm.functions.Function0 {
}
