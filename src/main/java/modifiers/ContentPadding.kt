package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The side padding of a screen's content. */
fun Modifier.contentPadding(): Modifier = padding(horizontal = 16.dp)
