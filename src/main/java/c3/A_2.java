package c3;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' BuildersKt under the name the sources call. */
public class A_2 {
    protected A_2() {
    }

    /**
     * kotlinx.coroutines.BuildersKt.launch with its defaults: bit 1 of defaults leaves out the
     * context; the start is always the default one.
     */
    public static Job m(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return kotlinx.coroutines.BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
