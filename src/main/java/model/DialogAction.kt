package model

import androidx.compose.ui.graphics.Color

/** One button of a composable dialog: its label, its colour and what a tap does. */
data class DialogAction(
    val text: String,
    val color: Color,
    val onClick: () -> Unit,
)
