/*
 * Runs coroutine work on an Android Handler: dispatch posts each block, a delay posts its resume
 * with postDelayed, and cancellation or disposal removes that same Runnable. Both instances for
 * one handler differ only in invokeImmediately.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * The MainDispatcher that AndroidDispatchers builds: dispatches onto [handler]'s looper; [name] is
 * what toString shows. The immediate form skips the post when already on that looper.
 */
@OptIn(InternalCoroutinesApi::class)
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : MainDispatcher() {

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * The immediate instance returns itself, so building one adds only one extra object.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, name, true)

    /**
     * The immediate form posts only when called off the handler's looper; the plain form always
     * posts.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The cap keeps the current uptime plus the delay from overflowing.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    /**
     * Unnamed contexts show the handler's toString; the immediate form appends .immediate.
     */
    override fun toString(): String =
        (name ?: handler.toString()).let { if (invokeImmediately) "$it.immediate" else it }
}
