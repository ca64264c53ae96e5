/*
 * Presents an array of enum constants as a read-only list, answering membership and index queries
 * by ordinal.
 */
package app.collections2

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    // Every constant sits at its ordinal, so a lookup by ordinal decides membership.
    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Yields the ordinal only if that slot holds this constant; a constant with ordinal 2 against
     * a two-element array gets -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) != element) -1 else ordinal
    }

    /**
     * Indexing by ordinal finds one slot only, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

}
