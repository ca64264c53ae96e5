/*
 * Copies a collection into an array by following its iterator rather than trusting its reported
 * size, so the copy still holds every element the iterator gives even if the size changes during
 * the copy. When the array fills, it grows by about half, and at the end it is trimmed to the
 * elements written. The second overload writes into the caller's array when that array is large
 * enough.
 */
package kotlin.jvm.internal

public object CollectionToArray {
    private val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

    @JvmStatic
    public fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // An empty collection shares the zero-length EMPTY array instead of allocating one.
        if (size == 0) return EMPTY
        val it = collection.iterator()
        if (!it.hasNext()) return EMPTY
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // For example, i = 10 gives 31 ushr 1 = 15. If the result does not exceed i, the
                // capacity is capped at Int.MAX_VALUE - 2, and at that cap an OutOfMemoryError is
                // thrown.
                val newCapacity = (i * 3 + 1) ushr 1
                result = if (newCapacity > i) {
                    result.copyOf(newCapacity)
                } else {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    result.copyOf(Int.MAX_VALUE - 2)
                }
            } else if (!it.hasNext()) {
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.size > 0) array[0] = null
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) array[0] = null
            return array
        }
        // A too-small array is replaced by a new one of the same component type and the reported
        // size.
        var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                val newCapacity = (i * 3 + 1) ushr 1
                result = if (newCapacity > i) {
                    result.copyOf(newCapacity)
                } else {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    result.copyOf(Int.MAX_VALUE - 2)
                }
            } else if (!it.hasNext()) {
                if (result === array) {
                    // The null after the last element marks where the elements end in a larger
                    // array.
                    array[i] = null // null-terminate
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
