/*
 * Resumes a suspended coroutine with Unit each time run() is called.
 */
package app.creator

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeRunnable(
    private val continuation: Continuation<Unit>
) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
