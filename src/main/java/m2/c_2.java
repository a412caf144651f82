package m2;

import java.io.Closeable;

/** kotlin.io.CloseableKt under the name the Java sources call. */
public final class c_2 {
    private c_2() {
    }

    /** kotlin.io.CloseableKt.closeFinally */
    public static void r(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
