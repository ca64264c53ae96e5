package theme

import androidx.annotation.ColorInt

/** The colours of a theme, each read with the colour to use when the theme has none. */
interface ThemeColors {
    @ColorInt fun primary(@ColorInt fallback: Int): Int
    @ColorInt fun secondary(@ColorInt fallback: Int): Int
    @ColorInt fun tertiary(@ColorInt fallback: Int): Int
    @ColorInt fun accent(@ColorInt fallback: Int): Int
}
