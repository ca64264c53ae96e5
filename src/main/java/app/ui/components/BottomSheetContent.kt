/*
 * Draws a modal sheet's frame from top to bottom in one column: an optional handle, a header row,
 * then the caller's content. Both header buttons do the same thing: each launches the suspending
 * hide on the caller's scope. The caller therefore learns of a close only through the sheet state.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet's frame when it has an overlay: an optional drag handle, a bar with a close button,
 * [screenTitle] and a done button (both hide the sheet), then [content] inside
 * [paddingValuesForContent], no wider than [sheetMaxWidth].
 */
@Composable
fun BottomSheetContent(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    screenTitle: String,
    closeButtonContentDescription: String,
    doneButtonContentDescription: String,
    showDragHandle: Boolean,
    sheetMaxWidth: Dp,
    paddingValuesForContent: PaddingValues,
    content: @Composable () -> Unit
) {
    // widthIn comes before fillMaxWidth, so the column fills the sheet only up to sheetMaxWidth.
    // On a 900dp-wide sheet with a 640dp cap, it is 640dp wide.
    Column(modifier = Modifier.widthIn(max = sheetMaxWidth).fillMaxWidth()) {
        if (showDragHandle) {
            // A 32 by 4 dp grey bar; the 2dp corner radius is half its height, so its ends are
            // fully round.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
                    .size(width = 32.dp, height = 4.dp)
                    .background(Color.LightGray, RoundedCornerShape(2.dp))
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // hide suspends while the sheet animates, so it runs in a launched coroutine rather
            // than directly in the click handler.
            IconButton(onClick = { coroutineScope.launch { modalBottomSheetState.hide() } }) {
                Icon(Icons.Filled.Close, contentDescription = closeButtonContentDescription)
            }
            // Weight 1 gives the title all the width left over by the two buttons, which pins the
            // done button to the end of the row.
            Text(text = screenTitle, modifier = Modifier.weight(1f))
            IconButton(onClick = { coroutineScope.launch { modalBottomSheetState.hide() } }) {
                Icon(Icons.Filled.Check, contentDescription = doneButtonContentDescription)
            }
        }
        Box(modifier = Modifier.padding(paddingValuesForContent)) {
            content()
        }
    }
}
