package app.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Returns a handler that passes [value] to [onUndeliveredElement] and reports a failure to [context].
 */
fun <E> makeUndeliveredHandler(onUndeliveredElement : (E ) -> Unit, value : E, context: CoroutineContext) = { _ : Throwable ->
    callUndeliveredHandler(onUndeliveredElement, value, context)
}

@OptIn(InternalCoroutinesApi::class)
internal fun <E> callUndeliveredHandler(onUndeliveredElement: (E) -> Unit, value: E, context: CoroutineContext) {
    // A null result means the handler did not throw, so nothing is reported.
    callUndeliveredElementCatching(onUndeliveredElement, value)?.let{
            ex -> handleCoroutineException(context, ex)
    }
}


/**
 * Calls [onUndeliveredElement] with [element]. If it throws and [cause] is null or already caused by that exception,
 * a new [UndeliveredElementException] wrapping it is returned. Otherwise, the exception is added as a suppressed
 * exception of [cause], which is returned.
 */
internal fun <E> callUndeliveredElementCatching(
    onUndeliveredElement : (E ) -> Unit,
    element: E,
    cause: UndeliveredElementException? = null
) : UndeliveredElementException? {
    // On success the incoming cause is returned unchanged, so earlier failures carry through.
    return try {
        onUndeliveredElement(element)
        cause
    } catch ( ex: Throwable) {
        // undelivered element handler threw an exception
        if (cause == null || cause.cause === ex) UndeliveredElementException("Exception in undelivered element handler for $element", ex).also {
            return  it
        }
        cause.addSuppressed(ex)
        cause
    }

}
