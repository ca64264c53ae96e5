package utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A LiveData of the source's values passed through transform; null values are not passed on. */
fun <X : Any, Y> mapLiveData(source: LiveData<X?>, transform: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(source) { value ->
        if (value != null) {
            result.value = transform(value)
        }
    }
    return result
}
