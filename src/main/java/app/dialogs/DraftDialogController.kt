/*
 * Owns the single RenvoriaDialog an activity uses for draft prompts and generic messages. It
 * reuses that dialog for draft presenters and swaps it out for other dialogs. showDraftConflict
 * posts its work to the main looper, while showAndroidDraft runs on the calling thread.
 */
package app.dialogs

import android.app.Activity
import android.os.Handler
import android.os.Looper
import dialogs.DraftConflictDialog
import dialogs.DraftConflictDialog2
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Keeps at most one RenvoriaDialog per activity and closes the previous one before replacing it.
 */
internal class DraftDialogController(
    private val activity: Activity
) {
    private var dialog: RenvoriaDialog? = null

    val isDialogShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    fun showDraftConflict(androidDraft: Renvoria, remoteDraft: Renvoria) {
        Handler(Looper.getMainLooper()).post(
            Runnable {
                val renvoriaDialog = orCreateDialog
                renvoriaDialog.showWithPresenter(
                    DraftConflictDialog2(
                        renvoriaDialog,
                        androidDraft,
                        remoteDraft
                    )
                )
            }
        )
    }

    fun showAndroidDraft(androidDraft: Renvoria) {
        val renvoriaDialog = orCreateDialog
        renvoriaDialog.showWithPresenter(DraftConflictDialog(renvoriaDialog, androidDraft))
    }

    /**
     * Creates the dialog lazily and then returns the same instance, so both draft methods share
     * one dialog.
     */
    val orCreateDialog: RenvoriaDialog
        get() {
            if (dialog == null) {
                dialog = RenvoriaDialog(activity)
            }

            return dialog!!
        }

    fun showGenericDialog() {
        dismissDialog()
        dialog = RenvoriaDialog.showGeneric(activity)
    }

    fun showDialog(dialog: RenvoriaDialog) {
        // Passing the dialog already held does nothing; otherwise the previous one is closed
        // before the new one is shown.
        if (this.dialog != dialog) {
            dismissDialog()
            this.dialog = dialog
            dialog.show()
        }
    }

    fun dismissDialog() {
        if (dialog != null) {
            dialog!!.close(true)
            // Clearing the field makes orCreateDialog build a fresh dialog the next time it is
            // read.
            dialog = null
        }
    }
}
