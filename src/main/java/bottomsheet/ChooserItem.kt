package bottomsheet

import androidx.annotation.DrawableRes

/**
 * A BottomSheetChooser row that also names its icon, whether it shows as selected and whether a
 * tap dismisses the sheet.
 */
class ChooserItem(
    title: String,
    val selected: Boolean,
    @DrawableRes val icon: Int,
    val dismissOnClick: Boolean,
    handler: () -> Unit
) : BottomSheetItem(title, handler)
