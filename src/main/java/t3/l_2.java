/*
 * Static forwarders, under short names, to Kotlin's Result and Sets helpers and to AndroidX
 * ViewBindings. Each passes its arguments through unchanged and returns what the library returns.
 */
package t3;

import android.view.View;

/** Library helpers under the merged name the Java sources call. */
public final class l_2 {
    /**
     * Private, so only the static methods are used.
     */
    private l_2() {
    }

    /** kotlin.ResultKt.throwOnFailure */
    public static void N0(Object result) {
        // Rethrows the stored Throwable when result is a failure such as one made by E; otherwise
        // it returns normally.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** androidx.viewbinding.ViewBindings.findChildViewById */
    public static <T extends View> T K(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    /** kotlin.ResultKt.createFailure */
    public static Object E(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** kotlin.collections.SetsKt.setOf(vararg) */
    public static <T> java.util.Set<T> C0(T[] elements) {
        // The returned set is read-only and holds each element once.
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
