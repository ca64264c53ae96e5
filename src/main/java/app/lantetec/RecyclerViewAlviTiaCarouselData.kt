package app.lantetec

import homescreen.HomeCardItem

/**
 * Cross-promotion carousel card whose list feeds a AlviTiaAdapter.
 */
data class RecyclerViewAlviTiaCarouselData(
    val id: String,
    val list: List<HomeCardItem>,
): HomeCardItem(id)
