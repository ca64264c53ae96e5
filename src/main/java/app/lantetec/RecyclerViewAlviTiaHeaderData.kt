package app.lantetec

import recyclerview.HomeCardItem

/**
 * As a data class, equality compares id and both resource ids.
 */
data class RecyclerViewAlviTiaHeaderData(private val id: String, val logoResId: Int, val islandResId: Int) : HomeCardItem(id)
