package app.paging2

/**
 * The entities an EntitiesRepository has loaded so far, in load order.
 */
interface EntitiesCache {
    val size: Int

    fun subList(from: Int, count: Int): List<Any>

    fun replaceIf(predicate: (Any) -> Boolean, replaceOperator: (Any) -> Any): Boolean

    fun clear()

    fun addAll(items: List<Any>)
}
