/*
 * A home card item holding its id plus logo and island resource ids.
 */
package app.lantetec

import app.home.HomeCardItem

data class CrossPromoHeaderItem(override val id: String, val logoResId: Int, val islandResId: Int) : HomeCardItem(id)
