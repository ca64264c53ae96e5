/*
 * Home card item carrying a fractional progress value, which the banner holder scales by 100.
 */
package app.lantetec

import app.home.HomeCardItem

data class NumbersMultiverseBannerData(override val id: String, val progress: Float) : HomeCardItem(id)
