/*
 * Describes a button item in a list, with its text and font as resource ids, its colors, margins
 * that default to 0 and per-side paddings that default to 16.
 */
package app.recyclerview

import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import app.home.HomeCardItem

/**
 * The id is handed to HomeCardItem as well as overridden here, and the nullable padding value sits
 * beside the four per-side paddings.
 */
data class RecyclerViewButtonData(
    override val id: String,
    @StringRes val text: Int,
    val textSize: Float,
    @ColorInt val textColor: Int,
    @FontRes val fontName: Int,
    @ColorInt val buttonColor: Int,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0,
    val padding: Int? = null,
    val paddingStart: Int = 16,
    val paddingEnd: Int = 16,
    val paddingTop: Int = 16,
    val paddingBottom: Int = 16,
    val width: Int = -1,
    val height: Int = -2
) : HomeCardItem(id)
