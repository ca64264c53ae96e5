/*
 * Builds a dialog with a fixed title and message from resources and hides its close button, then
 * routes both the close runnable and the OK button to the same onClose callback, which receives
 * the dialog itself.
 */
package app.kids.ui

import android.app.Activity
import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class CannotUseAccountDialog(
    activity: Activity,
    onClose: (CannotUseAccountDialog) -> Unit,
) : RenvoriaDialog(activity) {

    init {
        val title = context.resources.getString(R.string.kids_dialog_cannot_use_account_title)
        val message = context.resources.getString(R.string.kids_dialog_cannot_use_account_message)
        init(title, message, DialogType.PERSONAL_ACCOUNT_REQUIRED)

        // With the close button hidden, OK is the only visible way to dismiss the dialog.
        setCloseButtonVisibility(View.GONE)

        onCloseRunnable = Runnable { invokeOnClose(onClose, this@CannotUseAccountDialog) }

        addOkButton { onOkClicked(onClose, this@CannotUseAccountDialog, it) }
    }

    private fun invokeOnClose(
        onClose: (CannotUseAccountDialog) -> Unit,
        dialog: CannotUseAccountDialog
    ) {
        onClose(dialog)
    }

    /**
     * The clicked view is ignored, so pressing OK behaves exactly like closing.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onOkClicked(
        onClose: (CannotUseAccountDialog) -> Unit,
        dialog: CannotUseAccountDialog,
        v: View?
    ) {
        onClose(dialog)
    }
}
