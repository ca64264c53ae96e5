package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off actions (navigation, dialogs): each dispatched value reaches the observer once, and
 * is not delivered again when the observer comes back (a new screen after rotation, say).
 */
class ActionDispatcher<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sends the action from the main thread, or posts it from any other.
     */
    /**
     * Drops a value that no observer has received yet.
     */
    fun clear() {
        pending.set(false)
    }

    fun dispatch(value: T) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
