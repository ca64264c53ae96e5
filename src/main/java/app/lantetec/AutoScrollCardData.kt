/*
 * Home feed item that groups nested cards under a title and may auto-scroll them.
 */
package app.lantetec

import app.home.HomeCardItem

data class AutoScrollCardData(
    override val id: String,
    val title: String = "",
    val cardList: List<HomeCardItem>,
    val autoScroll: Boolean,
) : HomeCardItem(id)
