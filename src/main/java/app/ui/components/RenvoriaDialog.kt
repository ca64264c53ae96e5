/*
 * Shows a modal dialog whose title, message and button row come from RenvoriaDialogContent, drawn
 * on a surface with 4dp rounded corners.
 */
package app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import model.DialogAction
import com.renvoria.kids.R

@Composable
fun RenvoriaDialog(
    title: String? = null,
    message: String? = null,
    onDismiss: () -> Unit,
    items: List<DialogAction> = emptyList()
) {
    // The buttons never call onDismiss here, so whether a button press closes the dialog depends
    // on that DialogAction's own onClick.
    Dialog(onDismissRequest = onDismiss ) {
        Surface(shape = RoundedCornerShape(4.dp), color = colorResource(R.color.dialog_background)) {
            RenvoriaDialogContent(
                title = title,
                message = message,
                items = items
            ).Content()
        }
    }
}
