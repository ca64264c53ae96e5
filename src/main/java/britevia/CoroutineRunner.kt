@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package britevia

import app.coroutines.internal.JumbleGameClient
import app.coroutines.internal.ThreadContextUtils
import coroutinejob.BottomMenu
import coroutinejob.CompletedExceptionally
import coroutinejob.InsetTagKeys
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A utility object for running coroutines and managing their execution.
 */
object CoroutineRunner {

    /**
     * Starts the block right away in the current thread, under the thread context of the completion,
     * and resumes the completion with the result unless the block suspends.
     *
     * @param block The suspending block of code to be executed as a coroutine.
     * @param completion The continuation tied to the coroutine's completion.
     */
    fun <T> runBlock(block: suspend () -> T, completion: Continuation<T>) {
        // Results go to the probed continuation, so a debug probe, if installed, sees this
        // coroutine finish.
        val newCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The finally block restores the thread context whether the block returns, throws or
            // suspends.
            val oldValue = ThreadContextUtils.updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(newCompletion)
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A synchronous failure goes to the completion instead of the caller; the return
            // prevents a second resume below.
            newCompletion.resumeWithException(e)
            return
        }
        // A suspended block resumes the completion itself later, so resuming here would resume it
        // twice.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            newCompletion.resume(result as T)
        }
    }

    /**
     * Starts the block with a receiver right away in the current thread, under the thread context of the
     * completion, and resumes the completion with the result unless the block suspends.
     *
     * @param block The suspending block of code to be executed as a coroutine with a receiver.
     * @param receiver The receiver used within the coroutine.
     * @param completion The continuation tied to the coroutine's completion.
     */
    fun <R, T> runBlockWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        val newCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // Same steps as runBlock, with the receiver passed to the block.
            val oldValue = ThreadContextUtils.updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, newCompletion)
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            newCompletion.resumeWithException(e)
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            newCompletion.resume(result as T)
        }
    }

    /**
     * Executes the given block undispatched (i.e., without dispatching it to another context).
     *
     * @param coroutine The coroutine to which the block is attached.
     * @param supervisor The receiver passed to the block.
     * @param block The block of code to be executed undispatched.
     * @return The result of the block's execution, or COROUTINE_SUSPENDED if the coroutine was suspended.
     */
    fun <R> runUndispatched(coroutine: JumbleGameClient, supervisor: R, block: R.(Any?) -> Any?): Any? {
        val state = try {
            // A thrown exception becomes a CompletedExceptionally state, so tryComplete handles it
            // as a failed completion.
            block(supervisor, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (state === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val result = coroutine.tryComplete(state)
        // UNDEFINED means the coroutine has not completed yet, so the caller is told to suspend.
        if (result === BottomMenu.UNDEFINED) return COROUTINE_SUSPENDED
        // A failed final state is rethrown here; a successful one is unboxed.
        return if (result is CompletedExceptionally) throw result.cause else BottomMenu.unbox(result)
    }

    /**
     * Executes the given block undispatched (i.e., without dispatching it to another context), like
     * [runUndispatched], except that an InsetTagKeys failure raised for this same coroutine is not rethrown:
     * the block's own state is returned instead.
     *
     * @param coroutine The coroutine to which the block is attached.
     * @param supervisor The receiver passed to the block.
     * @param block The block of code to be executed undispatched.
     * @return The result of the block's execution, or COROUTINE_SUSPENDED if the coroutine was suspended.
     */
    fun <R> runUndispatchedChecked(coroutine: JumbleGameClient, supervisor: R, block: R.(Any?) -> Any?): Any? {
        val state = try {
            block(supervisor, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (state === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val result = coroutine.tryComplete(state)
        if (result === BottomMenu.UNDEFINED) return COROUTINE_SUSPENDED
        if (result is CompletedExceptionally) {
            val cause = result.cause
            // Only an InsetTagKeys raised for this same coroutine is recovered; one from another
            // job is rethrown.
            if (cause is InsetTagKeys && cause.job === coroutine) {
                // got our exception => recover
                if (state is CompletedExceptionally) throw state.cause
                return state
            } else {
                throw cause // just forward the exception
            }
        } else {
            return BottomMenu.unbox(result)
        }
    }
}
