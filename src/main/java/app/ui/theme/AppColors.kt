package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The palette of [PaletteColors] as Compose colours, under the names that the composables call.
 */
object AppColors {
    fun paletteColor01(): Color = Color(PaletteColors.getPaletteColor01().toULong())

    fun getPaletteColor33(): Color = Color(PaletteColors.getPaletteColor33().toULong())

    val paletteColor28: Color
        get() = Color(PaletteColors.getPaletteColor28().toULong())
}
