/*
 * Holds the settings for one text label in a list: its text as a resource or a string, font,
 * color, an optional drawable, padding, margins, background and size, with its id passed to the
 * base item.
 */
package app.recyclerview

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.home.HomeCardItem
import app.ui.widgets.DrawableDirection

/**
 * Unset values take defaults: textResource -1, horizontal padding 16, other padding and all
 * margins 0, and width and height WRAP_CONTENT.
 */
data class RecyclerViewLabelData(
    override val id: String,
    val textResource: Int = -1,
    val textSize: Float,
    val textColor: Int,
    val fontName: Int,
    val text: String? = null,
    val gravity: Int? = null,
    val drawable: Int? = null,
    val drawableDir: DrawableDirection? = null,
    val drawablePadding: Int? = null,
    val drawableTint: Int? = null,
    val padding: Int? = null,
    val paddingStart: Int = 16,
    val paddingEnd: Int = 16,
    val paddingTop: Int = 0,
    val paddingBottom: Int = 0,
    val background: Int = 0,
    val shapeBackgroundShape: EpoxyShapeBackgroundData? = null,
    val width: Int = WRAP_CONTENT,
    val height: Int = WRAP_CONTENT,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
) : HomeCardItem(id)
