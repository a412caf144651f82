package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' BuildersKt under the name the feature view model calls. */
public final class BuildersKt {
    private BuildersKt() {
    }

    /** kotlinx.coroutines.BuildersKt.launch with its defaults (see c3.A_2.m). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return c3.A_2.m(scope, context, block, defaults);
    }
}
