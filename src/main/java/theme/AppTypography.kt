package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import fonts.FontResources

/** The app's text styles by role: titles, running text and small labels; callers copy them with their own size. */
class AppTypography(val heading: TextStyle, val body: TextStyle, val label: TextStyle)

val appTypography = AppTypography(
    heading = TextStyle(fontFamily = Font(FontResources.titleFont, FontWeight.Bold).toFontFamily(), fontWeight = FontWeight.Bold),
    body = TextStyle(fontFamily = Font(FontResources.primaryFont).toFontFamily()),
    label = TextStyle(fontFamily = Font(FontResources.labelText, FontWeight.Bold).toFontFamily(), fontWeight = FontWeight.Bold),
)
