/*
 * Adapts a plain function into a LiveData Observer that forwards each changed value to it. equals
 * and hashCode follow the wrapped function rather than the wrapper, so two wrappers around the
 * same function instance count as equal.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class SharingAfterGameObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that is also a FunctionAdapter with the same delegate;
        // null and plain observers never match.
        return (other != null) && (other is Observer<*>) && (other is FunctionAdapter) && this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
