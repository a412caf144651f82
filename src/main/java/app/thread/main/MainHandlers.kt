/*
 * Builds Handlers on a Looper, asynchronous where the platform allows, and keeps one for the main
 * looper wrapped as a coroutine dispatcher.
 */
package app.thread.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {
    /**
     * This is null when building the handler or dispatcher throws, so the object still
     * initialises.
     */
    private val mainHandler = runCatching {
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // Prefer an asynchronous handler where the platform offers one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 (P) the static factory is looked up reflectively and invoked with a null
            // receiver.
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            )
            return method.invoke(null, looper) as Handler
        }
        return try {
            // Below P, the three-argument constructor is tried with the flag set to true.
            val ctor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
            ctor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            // Only a missing constructor falls back to a plain handler; other reflective
            // exceptions propagate.
            Handler(looper)
        }
    }
}
