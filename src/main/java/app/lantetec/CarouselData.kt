/*
 * Card holding a nested item list and a scroll-reset flag.
 */
package app.lantetec

import app.home.HomeCardItem

data class CarouselData(
    override val id: String,
    val list: List<HomeCardItem>,
    val resetScrollPosition: Boolean
): HomeCardItem(id)
