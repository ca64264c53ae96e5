/*
 * Describes a divider item with a required background color and four margins that default to 0.
 */
package app.recyclerview

import androidx.annotation.ColorInt
import app.home.HomeCardItem

data class RecyclerViewDivData(
    override val id: String,
    @ColorInt val backgroundColor: Int,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
) : HomeCardItem(id)
