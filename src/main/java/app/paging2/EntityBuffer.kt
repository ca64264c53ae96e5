/*
 * Keeps an in-memory list of entities that only grows by appending or empties all at once, and
 * serves windows of it and replaces matching items in place.
 */
package app.paging2

class EntityBuffer : EntitiesCache {

    private val items: MutableList<Any> = mutableListOf()

    override val size: Int
        get() = items.size

    override fun subList(from: Int, count: Int): List<Any> {
        // A start at or past the end gives an empty list. Otherwise the end is capped at size, so
        // from=8 and count=5 on 10 items returns items 8 and 9.
        return if (from < items.size) items.subList(maxOf(from, 0), minOf(from + count, items.size)) else emptyList()
    }

    override fun replaceIf(predicate: (Any) -> Boolean, replaceOperator: (Any) -> Any): Boolean {
        var hasReplaced = false
        // Every item is tested, not only the first match, and each replacement is written back at
        // the same index.
        items.forEachIndexed { index, item ->
            if (predicate.invoke(item)) {
                items[index] = replaceOperator.invoke(item)
                hasReplaced = true
            }
        }
        return hasReplaced
    }

    override fun clear() {
        items.clear()
    }

    override fun addAll(items: List<Any>) {
        this.items.addAll(items)
    }
}
