/*
 * Describes a title and subtitle item with its own color, size and font for each text, a title
 * drawable, an optional expand or collapse button, and margins and padding that default to zero.
 */
package app.recyclerview

import app.home.HomeCardItem

data class RecyclerViewTitleAndTextData(
    override val id: String,
    val title: String,
    val subTitle: String,
    val titleDrawable: Int,
    val titleTextColor: Int,
    val titleTextSize: Float,
    val titleFont: Int,
    val subTitleTextColor: Int,
    val subTitleTextSize: Float,
    val subTitleFont: Int,
    val showExpandCollapseButton: Boolean,
    val expandText: String = "",
    val collapseText: String = "",
    val isCollapseMode: Boolean = true,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0,
    val paddingStart: Int = 0,
    val paddingEnd: Int = 0,
    val paddingTop: Int = 0,
    val paddingBottom: Int = 0,
    val drawableTint: Int? = null
) : HomeCardItem(id) {
    /**
     * True when any margin side is nonzero, so all four at 0 give false.
     */
    fun hasMargin(): Boolean {
        return marginStart != 0 || marginTop != 0 || marginEnd != 0 || marginBottom != 0
    }

    /**
     * Works the same for padding, so paddingTop 8 alone makes it true.
     */
    fun hasPadding(): Boolean {
        return paddingStart != 0 || paddingTop != 0 || paddingEnd != 0 || paddingBottom != 0
    }
}
