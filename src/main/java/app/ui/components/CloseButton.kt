package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The round close button of the bottom sheets: the close button at 32dp.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClickedClose: () -> Unit
) {
    CloseButtonSmaller(modifier, 32.dp, onClickedClose)
}
