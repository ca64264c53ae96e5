/*
 * Small extension helpers for lists and collections: adds that tolerate null, first-match lookup,
 * removal and replacement, random and maximum picks, and trimming or padding to a size. Each
 * function stands alone and keeps no state, and the mutating ones change the receiver in place.
 */
package app.api

fun <T> MutableList<T>.lastOrNull(): T? {
    return if (this.isNotEmpty()) this.last() else null
}

fun <T> List<T>.indexOfFirstMatch(predicate: (T) -> Boolean): Int? {
    this.forEach {
        if (predicate(it)) {
            return this.indexOf(it)
        }
    }
    return null
}

fun <T> MutableList<T>.replaceAll(newList: List<T>) {
    this.clear()
    this.addAll(newList)
}

fun <T> MutableList<T>.addAllIfNotNull(list: List<T>?) {
    if (list != null) {
        this.addAll(list)
    }
}

/**
 * Does nothing when either the receiver collection or the item is null.
 */
fun <T : Any> MutableCollection<T>?.addIfNotNull(item: T?) {
    if (item != null && this != null) {
        this.add(item)
    }
}

fun <T> MutableList<T>.replaceOrAdd(old: T, new: T) {
    val oldIndex = this.indexOf(old)
    if (oldIndex > -1) {
        // An equal element found at a null slot is left in place and new is appended; otherwise
        // the match is overwritten at its index.
        if (this[oldIndex] == null) {
            add(new)
        } else {
            this[oldIndex] = new
        }
    } else {
        this.add(new)
    }
}

fun <T> MutableList<T>.removeFirstMatch(predicate: (T) -> Boolean): T? {
    val index = indexOfFirst { predicate(it) }
    if (index != -1 && index < size) {
        return removeAt(index)
    }
    return null
}

fun <T> MutableList<T>.removeFirstMatchIndex(predicate: (T) -> Boolean): Int {
    val index = indexOfFirst { predicate(it) }
    if (index != -1 && index < size) {
        removeAt(index)
    }
    return index
}

fun <T : Any> MutableList<T>.replaceFirstMatch(data: T, predicate: (T) -> Boolean): Int {
    val index = indexOfFirst { predicate(it) }
    if (index != -1 && index < size) {
        // Removing then inserting at the same index puts data where the match was; -1 is returned
        // when nothing matched.
        removeAt(index)
        add(index, data)
    }
    return index
}

inline fun <T : Any> Iterable<T?>?.filterNonNullBy(selector: (element: T) -> Boolean) : List<T> {
    if (this == null) return emptyList()
    return this.filterNotNull().filter(selector)
}

fun <T> Collection<T>?.randomOrNull(): T? {
    return if (this.isNullOrEmpty()) null else this.random()
}

/**
 * Comparison is strict, so ties keep the earliest element: for values 3, 7, 7 the first 7 wins.
 */
inline fun <T, R : Comparable<R>> Iterable<T>.maxByOrNull(selector: (T) -> R): T? {
    val iter = iterator()
    if (!iter.hasNext()) return null
    var maxElem = iter.next()
    if (!iter.hasNext()) return maxElem
    var maxValue = selector(maxElem)
    do {
        val e = iter.next()
        val v = selector(e)
        if (maxValue < v) {
            maxElem = e
            maxValue = v
        }
    } while (iter.hasNext())
    return maxElem
}

fun <T> List<T>.firstMatch(predicate: (T) -> Boolean): T? {
    for (element in this) if (predicate(element)) return element
    return null
}

inline fun <T> List<T>.takeAtMost(n: Int): List<T> {
    // Returns a subList view of the receiver, not a copy.
    return if (size >= n) subList(0, n) else subList(0, size)
}

/**
 * For example, two items padded to size 4 call padItemFactory twice; lists already that long come
 * back unchanged.
 */
fun <T> List<T>.padWith(size: Int, padItemFactory: () -> T): List<T> {
    if (this.size < size) {
        val missingSize = size - this.size
        return this + (1..missingSize).map { padItemFactory() }
    }
    return this
}
