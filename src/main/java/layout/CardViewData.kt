package layout

import androidx.annotation.ColorRes
import app.layout.Insets

/**
 * The card around a group of list items: its margins and padding (dp), background colour
 * resource, elevation and corner radius (dp).
 */
data class CardViewData(
    val margins: Insets,
    val padding: Insets,
    @ColorRes val backgroundColor: Int,
    val elevation: Int,
    val cornerRadius: Int
)
