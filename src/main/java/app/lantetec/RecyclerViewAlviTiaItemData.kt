package app.lantetec

import app.collection.KidsAlviTiaLevelsInfo
import recyclerview.HomeCardItem

/**
 * As a data class, equality compares both id and the level info.
 */
data class RecyclerViewAlviTiaItemData(private val id: String, val data: KidsAlviTiaLevelsInfo) : HomeCardItem(id)
