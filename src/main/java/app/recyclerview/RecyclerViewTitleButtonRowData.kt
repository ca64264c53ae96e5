/*
 * Describes a row with a title and a button that can be hidden; the button font, button color and
 * both drawables default to -1, and the background to the platform's transparent color.
 */
package app.recyclerview

import app.home.HomeCardItem
import app.ui.widgets.DrawableDirection

data class RecyclerViewTitleButtonRowData(
    override val id: String,
    val title: String,
    val titleFontName: Int,
    val titleTextColor: Int,
    val isButtonVisible: Boolean,
    val buttonText: String = "",
    val buttonFontName: Int = -1,
    val buttonTextColor: Int = -1,
    val background: Int = android.R.color.transparent,
    val titleDrawable: Int = -1,
    val titleDrawableDir: DrawableDirection? = null,
    val buttonDrawable: Int = -1,
    val buttonDrawableDir: DrawableDirection? = null,
    val backupUniqueId: String = ""
) : HomeCardItem(id)
