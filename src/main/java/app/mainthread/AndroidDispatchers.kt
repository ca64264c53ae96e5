/*
 * Creates Handlers for a Looper, preferring asynchronous ones, and wraps them as MainDispatcher
 * through HandlerContext. The shared Main dispatcher is built once from an async handler on the
 * main looper, and it stays null if that construction throws anything.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

internal object AndroidDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    internal val Main: MainDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @SuppressLint("DiscouragedPrivateApi")
    fun createHandler(
        looper: Looper,
        async: Boolean,
    ): Handler {
        if (!async) {
            return Handler(looper)
        }
        // On API 28 and up, the static createAsync factory is reached by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            ).invoke(null, looper) as Handler
        }
        // Below API 28, the hidden constructor with a Boolean async flag is used; if it is
        // missing, a plain synchronous Handler is returned instead.
        val constructor: Constructor<Handler> =
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
        return constructor.newInstance(looper, null, true)
    }

    fun createDispatcher(
        handler: Handler,
        name: String? = null,
    ): MainDispatcher = HandlerContext(handler, name)
}
