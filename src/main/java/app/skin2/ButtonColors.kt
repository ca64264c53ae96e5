package app.skin2

import androidx.annotation.ColorInt

/** The colours of one button style in a skin. */
data class ButtonColors(@ColorInt val backgroundColor: Int, @ColorInt val textColor: Int)
