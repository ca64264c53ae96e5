/*
 * Holds the current Context and passes it to listeners: a listener added after setContext gets it
 * at once, and each later setContext notifies all registered listeners, while clearContext
 * notifies no one.
 */
package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextProvider {

    /**
     * Copy-on-write lets setContext iterate while listeners are added or removed; adding the same
     * listener twice keeps one entry.
     */
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    @Volatile
    private var context: Context? = null

    fun addListener(listener: OnContextAvailableListener) {
        context?.let(listener::onContextAvailable)
        listeners.add(listener)
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    fun clearContext() {
        this.context = null
    }

    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }
}
