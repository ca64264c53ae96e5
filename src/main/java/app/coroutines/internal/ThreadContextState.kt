package app.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Holds thread context elements with their saved values so they can be restored in reverse order.
 */
internal class ThreadContextState(  val context: CoroutineContext, size: Int) {
    private val values = arrayOfNulls<Any?>(size)
    private val contexts =  arrayOfNulls<ThreadContextElement<Any?>>(size)

    private var count = 0
    fun append(
        element : ThreadContextElement<*>,
        value : Any?
    ) {
        values[count] = value
        @Suppress("UNCHECKED_CAST")
        contexts[count++] = element as ThreadContextElement<Any?>
    }

    /**
     * Every slot must be filled by append before this runs. Elements are restored last-appended
     * first.
     */
    fun restore(newContext: CoroutineContext) {
        for (i in contexts.indices.reversed()) {
            contexts[i]!!.restoreThreadContext(newContext, values[i])
        }
    }
}
