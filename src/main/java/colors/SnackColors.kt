package colors

import androidx.compose.ui.graphics.Color

/**
 * Background of an error snack message; the red of R.color.red2 that the join-game error snack uses.
 */
val snackBackgroundColor: Color = Color(0xFFB54D3F)
