package app.skin2

import androidx.annotation.ColorInt

/** The colours of the search tags in a skin: an option tag and the active one. */
data class SearchTagSkin(
    @ColorInt val optionBackgroundColor: Int,
    @ColorInt val optionTextColor: Int,
    @ColorInt val activeBackgroundColor: Int,
    @ColorInt val activeTextColor: Int,
)
