/*
 * Turns a ListenableFuture of a session into a suspend call. A finished future is read directly,
 * and an ExecutionException is unwrapped to its cause. Otherwise the coroutine suspends until a
 * listener on the future resumes it. Cancelling the coroutine cancels the future without
 * interrupting it.
 */
package meet.livesharing

import zenvotra.CoactivitySession
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SessionFutureAwaiter(
    private val future: ListenableFuture<CoactivitySession>
) {

    suspend fun await(): CoactivitySession {
        if (future.isDone) {
            return try {
                future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }

        return suspendCancellableCoroutine { cont ->
            future.addListener(FutureListenerRunnable(cont, future), MoreExecutors.directExecutor())

            cont.invokeOnCancellation {
                FutureCancelHandler(future).cancelFuture(it)
            }
        }
    }

    private class FutureCancelHandler(
        private val future: ListenableFuture<CoactivitySession>
    ) {

        fun cancelFuture(t: Throwable?) {
            future.cancel(false)
        }
    }

    private class FutureListenerRunnable(

        val cont: CancellableContinuation<CoactivitySession>,
        val future: ListenableFuture<CoactivitySession>
    ) : Runnable {

        override fun run() {
            try {
                cont.resume(future.get())
            } catch (e: Throwable) {
                val cause = e.cause ?: e

                // get throws CancellationException for a cancelled future, and this cancels the
                // continuation instead of failing it. Other failures are resumed with the
                // unwrapped cause.
                if (e is CancellationException) {
                    cont.cancel(cause)
                } else {
                    cont.resumeWithException(cause)
                }
            }
        }
    }
}
