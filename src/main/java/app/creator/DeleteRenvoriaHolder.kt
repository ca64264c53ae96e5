/*
 * Configures the given RenvoriaDialog as a delete confirmation. It sets a title, a message, a
 * cancel button and a red delete button, and hides the close button. Delete closes the dialog and
 * then runs the callback; cancel and close only close it.
 */
package app.creator

import android.view.View
import app.android.dpToPx
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class DeleteRenvoriaHolder(private val view: RenvoriaDialog, deleteRenvoriaCallback: () -> Unit) :
    DialogPresenter(view) {
    init {
        val title = view.context.resources.getString(R.string.delete_renvoria_dialog_title)
        val message = view.context.resources.getString(R.string.delete_renvoria_dialog_message)
        view.init(title, message, RenvoriaDialog.DialogType.DELETE_RENVORIA)
        view.setCloseButtonVisibility(View.GONE)
        // The 24dp side margin is converted to pixels and truncated to an Int.
        view.setMessageViewSideMargin(24.dpToPx().toInt())
        view.addCancelButton { this.onCancelClicked(it) }
        view.addButton(
            view.context.resources.getString(R.string.delete),
            R.color.colorTextLight,
            R.color.red2
        ) { this.onDeleteClicked(deleteRenvoriaCallback, it) }
        view.setOnCloseRunnable { onCloseClicked() }
    }

    private fun onDeleteClicked(deleteRenvoriaCallback: () -> Unit, view: View) {
        // The dialog is closed before the callback runs, so the callback starts with the dialog
        // already dismissed.
        this.view.close()
        deleteRenvoriaCallback.invoke()
    }

    private fun onCancelClicked(view: View) {
		this.view.close()
	}

	private fun onCloseClicked() {
		this.view.close()
	}
}
