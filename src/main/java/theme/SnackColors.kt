package theme

import androidx.compose.ui.graphics.Color

/**
 * Tint of the icon in a snack message; the same colour as the message text (R.color.snack_message_text).
 */
val snackIconColor: Color = Color(0xFF382436)
