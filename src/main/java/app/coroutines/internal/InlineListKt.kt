/*
 * Keeps a small list in one value: null when empty, the lone element itself, then an ArrayList of
 * initial capacity 4 once a second element arrives, which later additions mutate in place.
 */
package app.coroutines.internal

import java.util.ArrayList

internal fun box(holder: Any? = null): Any? = holder

internal operator fun Any?.plus(element: Any?): Any? {
    if (this == null) return box(element)
    if (this is ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        val list = this as ArrayList<Any?>
        list.add(element)
        return box(list)
    }
    return box(ArrayList<Any?>(4).apply {
        add(this@plus)
        add(element)
    })
}
