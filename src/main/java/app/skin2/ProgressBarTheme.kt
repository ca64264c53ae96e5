package app.skin2

import androidx.annotation.ColorInt

/** The progress bar colour of a card skin. */
data class ProgressBarTheme(@ColorInt val backgroundColor: Int) {
    fun color(): Int = backgroundColor
}
