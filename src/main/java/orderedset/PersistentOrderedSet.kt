/*
 * Persistent set that keeps insertion order by storing each element's neighbours in a map, which
 * forms a chain keyed by element. first and last hold the chain's ends, and the iterator walks
 * from first through the map. add links a new element after last, and remove joins the removed
 * element's neighbours to each other. Every change builds a new PersistentOrderedSet, because the
 * fields are read-only.
 */
package orderedset

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet as g_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap as d_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain as c_2
internal class PersistentOrderedSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val map: d_2<E, OrderedSetNode>
) : AbstractSet<E>(), g_2<E> {

    companion object {
        private val EMPTY = PersistentOrderedSet<Nothing>(c_2, c_2, d_2.d.a())

        val empty: g_2<Nothing> get() = EMPTY
    }

    override fun add(element: E): g_2<E> {
        // An element already present keeps its original position.
        if (element in map) {
            return this
        } else if (isEmpty()) {
            return PersistentOrderedSet(element, element, map.s(element, OrderedSetNode()))
        } else {
            // first and last are Any? so the empty set can hold c_2; this cast runs only when the
            // set is non-empty.
            val last = last as E
            val lastNode = map[last]!!

            return PersistentOrderedSet(
                first,
                element,
                map
                    .s(last, lastNode.withNext(element))
                    .s(element, OrderedSetNode(last))
            )
        }
    }

    override val size: Int get() = map.size

    override fun contains(element: E): Boolean = element in map

    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(first, map)

    override fun remove(element: E): g_2<E> {
        val node = map[element] ?: return this

        var newMap = map.t(element)

        // Neighbours are read from newMap, so each relink keeps any update made just before it.
        if (node.hasPrev()) {
            val prev = node.prev()
            val prevNode = newMap[prev]!!
            newMap = newMap.s(prev, prevNode.withNext(node.next()))
        }

        if (node.hasNext()) {
            val next = node.next()
            val nextNode = newMap[next]!!
            newMap = newMap.s(next, nextNode.withPrev(node.prev()))
        }

        // An element with no prev was first, so its next becomes first, and an element with no
        // next was last. For example, removing a from a,b,c gives first b and last c.
        return PersistentOrderedSet(
            if (!node.hasPrev()) node.next() else first,
            if (!node.hasNext()) node.prev() else last,
            newMap
        )
    }
}
