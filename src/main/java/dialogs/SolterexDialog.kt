/*
 * Asks the user to get another app, with a cancel button and an OK button that opens that app's
 * store page on the Play Store. The close button is hidden. Cancel, OK and the dialog's own close
 * callback all run one shared lambda that calls close(true).
 */
package dialogs

import android.app.Activity
import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.AppStoreLauncher
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class SolterexDialog(view: RenvoriaDialog, private val activity: Activity) : DialogPresenter(view) {
    /**
     * Package id of the app whose store page openPlayStore opens.
     */
    private val packageName = "com.bitstrips.imoji"

    init {
        view.init(
            view.activity.resources.getString(R.string.create_solterex_dialog_title),
            view.activity.resources.getString(R.string.create_solterex_dialog_text),
            RenvoriaDialog.DialogType.CREATE_SOLTEREX
        )

        view.setCloseButtonVisibility(View.GONE)

        // A single closing lambda is shared by all three exits, so each path closes the dialog the
        // same way.
        val closeRunnable: () -> Unit = { closeView(view) }
        view.addCancelButton { handleCancel(closeRunnable, it) }

        view.addButton(
            view.activity.resources.getString(R.string.create_solterex_dialog_button_ok),
            R.color.colorTextLight, R.color.green2
        ) { openPlayStore(this, closeRunnable, it) }

        view.setOnCloseRunnable { handleClose(closeRunnable) }
    }

    private fun closeView(view: RenvoriaDialog) {
        view.close(true)
    }

    private fun handleCancel(closeRunnable: () -> Unit, view: View) {
        closeRunnable.invoke()
    }

    private fun openPlayStore(dialog: SolterexDialog, closeRunnable: () -> Unit, view: View) {
        AppStoreLauncher.openStorePage(
            dialog.activity,
            dialog.packageName,
            AppStore.PLAYSTORE
        )
        // The dialog closes after the store page launch is requested.
        closeRunnable.invoke()
    }

    private fun handleClose(closeRunnable: () -> Unit) {
        closeRunnable.invoke()
    }
}
