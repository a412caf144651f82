package app.function;

/** A suspend (A) -> R, that is Kotlin's Function2 of the argument and the continuation. */
public interface SuspendFunction2 extends kotlin.jvm.functions.Function2 {
}
