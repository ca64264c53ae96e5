package app.lantetec

import homescreen.HomeCardItem

/**
 * Carousel card; resetScrollPosition travels with the list so a changed flag makes the data class
 * unequal.
 */
data class RecyclerViewCarouselData(
    val id: String,
    val list: List<HomeCardItem>,
    val resetScrollPosition: Boolean
): HomeCardItem(id)
