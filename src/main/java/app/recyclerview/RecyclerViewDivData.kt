package app.recyclerview

import androidx.annotation.ColorInt
import recyclerdata.HomeCardItem

/**
 * All margins default to zero, so only the background colour must be given.
 */
data class RecyclerViewDivData(
    val id: String,
    @ColorInt val backgroundColor: Int,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
) : HomeCardItem(id)
