package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.FontResources

/**
 * The app's material typography (the Kotlin form of TypographyDefaults.java, which stays out of the build:
 * Java cannot call Compose's inline-class constructors and mangled functions).
 */
object TypographyDefaults {

    // Two font entries share one family.
    private val fontFamily: FontFamily = FontFamily(
        Font(FontResources.primaryFont, FontWeight.Normal),
        Font(FontResources.secondaryFont, FontWeight.Bold)
    )

    // Seven styles, with sizes 48, 32, 22, 16, 16, 14 and 12. Each one sets only the size, weight,
    // family and letter spacing.
    private val typography: Typography = createTypography(
        TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.sp),
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.sp)
    )

    fun getTypography(): Typography = typography

    /** Only the seven slots given here are overridden, each merged over the baseline style; the rest keep it. */
    fun createTypography(
        h1: TextStyle,
        h2: TextStyle,
        subtitle1: TextStyle,
        body1: TextStyle,
        body2: TextStyle,
        button: TextStyle,
        caption: TextStyle
    ): Typography {
        val defaults = Typography()
        return Typography(
            h1 = defaults.h1.merge(h1),
            h2 = defaults.h2.merge(h2),
            subtitle1 = defaults.subtitle1.merge(subtitle1),
            body1 = defaults.body1.merge(body1),
            body2 = defaults.body2.merge(body2),
            button = defaults.button.merge(button),
            caption = defaults.caption.merge(caption)
        )
    }
}
