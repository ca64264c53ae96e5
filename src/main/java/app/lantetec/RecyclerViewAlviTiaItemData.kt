/*
 * Wraps one level's info with an id so it can sit in a home list.
 */
package app.lantetec

import app.collection.KidsAlviTiaLevelsInfo
import app.home.HomeCardItem

data class RecyclerViewAlviTiaItemData(override val id: String, val data: KidsAlviTiaLevelsInfo) : HomeCardItem(id)
