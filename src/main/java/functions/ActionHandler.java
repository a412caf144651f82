package functions;

/** kotlin.jvm.functions.Function1 under the name the Java sources use. */
public interface ActionHandler extends kotlin.jvm.functions.Function1 {
}
