/*
 * Helpers that merge LiveData sources into one derived value, observe with or without a lifecycle,
 * write only to mutable instances and map values through switchMap.
 */
package app.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap

internal fun <T, K, Z, R> LiveData<T>.combineWith(
    first: LiveData<K>,
    second: LiveData<Z>,
    block: (T?, K?, Z?) -> R?
): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Each observer recomputes block from the current values of all three sources, so a source
    // that has not emitted yet is passed as null. The sources must be distinct objects, because
    // MediatorLiveData rejects one source added with two different observers.
    result.addSource(this) { result.value = block(this.value, first.value, second.value) }
    result.addSource(first) { result.value = block(this.value, first.value, second.value) }
    result.addSource(second) { result.value = block(this.value, first.value, second.value) }
    return result
}

internal fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R?
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { result.value = block(this.value, liveData.value) }
    result.addSource(liveData) { result.value = block(this.value, liveData.value) }
    return result
}

internal fun <T> LiveData<T>.observeWhen(
    lifecycleOwner: LifecycleOwner,
    predicate: (T?) -> Unit
) {
    this.observe(lifecycleOwner) { predicate(it) }
}

internal fun <T> LiveData<T>.observeOnce(predicate: (T?) -> Unit) =
    this.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            predicate(value)
            // The callback removes itself after the first value, so it runs once. Because it uses
            // observeForever, it is tied to no lifecycle.
            removeObserver(this)
        }
    })

internal fun <T> LiveData<T>.postMutableValue(value: T) {
    // A non-mutable instance is left unchanged and no error is raised. postValue may be called
    // from any thread.
    if (this is MutableLiveData) postValue(value)
}

internal fun <T> LiveData<T>.setMutableValue(value: T) {
    if (this is MutableLiveData) setValue(value)
}

internal fun <T, R> LiveData<T>.transform(predicate: (T?) -> R?): MutableLiveData<R> =
    this.switchMap {
        MutableLiveData<R>().apply {
            value = predicate(it)
        }
    } as MutableLiveData<R>

internal fun <T, R> MutableLiveData<T>.transform(predicate: (T?) -> R?): MutableLiveData<R> =
    this.switchMap {
        MutableLiveData<R>().apply {
            value = predicate(it)
        }
    } as MutableLiveData<R>
