/*
 * Groups a list of home card items under one id.
 */
package app.recyclerview

import app.home.HomeCardItem

data class RecyclerViewListData(
    override val id: String,
    val itemList: List<HomeCardItem>
) : HomeCardItem(id)
