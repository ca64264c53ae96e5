/*
 * Keeps at most one dialog open at a time from main-thread calls: either a loading dialog shown
 * after a delay or a generic dialog shown at once. Each entry point first calls dismissDialog,
 * which cancels pending delayed shows on the shared handler and dismisses the current dialog, so
 * each new request replaces the previous one.
 */
package app.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.renvoria.kids.R
import dialogs.MessageDialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class DelayedLoadingDialog {
    private val handler = Handler(Looper.getMainLooper())
    private var currentDialog: RenvoriaDialog? = null

    fun showDelayed(
        activity: Activity?,
        delay: Long = 500L,
        messageRes: Int = R.string.loading
    ) {
        dismissDialog()
        activity?.let {
            // With the default 500 ms delay, a dismissDialog call within that window cancels this
            // post, and no loading dialog appears.
            handler.postDelayed({
                showLoading(it, messageRes)
            }, delay)
        }
    }

    fun show(
        activity: Activity?,
        onClose: (() -> Unit)? = null
    ) {
        dismissDialog()
        activity?.let {
            currentDialog = RenvoriaDialog.showGeneric(it, onClose, null)
        }
    }

    /**
     * The generic error dialog, with nothing to retry.
     */
    fun showError(activity: Activity?) {
        show(activity)
    }

    private fun showLoading(activity: Activity, messageRes: Int) {
        val type = RenvoriaDialog.DialogType.LOADING_GENERIC
        val dialog = RenvoriaDialog(activity)
        val presenter = MessageDialogPresenter(
            dialog,
            type,
            activity.getString(messageRes)
        )
        dialog.showWithPresenter(presenter)
        // Stored so a later dismissDialog can close it.
        currentDialog = dialog
    }

    fun dismissDialog() {
        // A null token removes every pending callback on this handler, and the only ones ever
        // posted are delayed loading shows.
        handler.removeCallbacksAndMessages(null)
        currentDialog?.dismiss()
        currentDialog = null
    }
}
