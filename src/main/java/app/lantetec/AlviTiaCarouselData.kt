package app.lantetec

import app.home.HomeCardItem

/**
 * Cross-promotion carousel card whose list feeds a AlviTiaAdapter.
 */
data class AlviTiaCarouselData(
    override val id: String,
    val list: List<HomeCardItem>,
): HomeCardItem(id)
