package layout

import androidx.annotation.ColorRes
import app.layout.Insets
import com.renvoria.kids.R

/**
 * The card around a group of list items: its margins and padding (dp), background colour
 * resource, elevation and corner radius (dp).
 */
data class CardViewData(
    val margins: Insets,
    val padding: Insets = Insets(),
    @ColorRes val backgroundColor: Int = R.color.white,
    val elevation: Int = 0,
    val cornerRadius: Int = 16
)
