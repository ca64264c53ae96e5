/*
 * Sets up a dialog from string resources that has a cancel button and one green action button,
 * with the close button hidden. The action button runs the caller's onDuplicate callback and then
 * closes the dialog. The cancel button and dismissal only close it.
 */
package app.analytics.injection

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class CantEditDuplicateDialog(view: RenvoriaDialog, onDuplicate: () -> Unit) : DialogPresenter(view) {

    init {
        with(view) {
            init(
                activity.resources.getString(R.string.dialog_cant_edit_renvoria_title),
                activity.resources.getString(R.string.dialog_cant_edit_renvoria_text),
                DialogType.CANT_EDIT_RENVORIA_BUT_DUPLICATE
            )
            setCloseButtonVisibility(View.GONE)

            // All three exit paths share this lambda, so each one closes the dialog the same way,
            // through close(true).
            val closeDialog = {
                closeDialog(view)
            }

            addCancelButton { onCancelClick(closeDialog, it) }
            addButton(
                activity.resources.getString(R.string.dialog_cant_edit_renvoria_ok),
                R.color.colorTextLight,
                R.color.green2
            ) { onDuplicateClick(onDuplicate, closeDialog, it) }
            setOnCloseRunnable { onDismissed(closeDialog) }
        }
    }

    private fun closeDialog(view: RenvoriaDialog) {
        view.close(true)
    }

    private fun onCancelClick(onClose: () -> Unit, view: View) {
        onClose()
    }

    private fun onDuplicateClick(onDuplicate: () -> Unit, onClose: () -> Unit, view: View) {
        // The callback runs before the dialog is closed.
        onDuplicate()
        onClose()
    }

    private fun onDismissed(onClose: () -> Unit) {
        onClose()
    }
}
