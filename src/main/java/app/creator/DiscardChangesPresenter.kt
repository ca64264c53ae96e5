/*
 * Builds a confirmation dialog for discarding recent edits. Back, the close runnable and dismissal
 * only close the dialog. The discard button closes it and then runs the callback passed to the
 * constructor. All setup happens in init, so the dialog is configured as soon as the presenter
 * exists.
 */
package app.creator

import android.view.View
import app.android.DimensionUtils
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class DiscardChangesPresenter(
    private val view : RenvoriaDialog,
    discardChangesCallback: () -> Unit, )
    : DialogPresenter(view) {

    init {
        val dialogTitle = view.context.resources.getString(R.string.discard_recent_changes_dialog_title)
        val dialogText = view.context.resources.getString(R.string.discard_recent_changes_dialog_text)

        view.init(dialogTitle, dialogText, RenvoriaDialog.DialogType.DISCARD_CHANGES)
        view.setCloseButtonVisibility(View.GONE)
        // 24 dp is converted to pixels and truncated to an Int for the message side margin.
        view.setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())

        view.addButton(
            view.context.resources.getString(R.string.back),
            R.color.gray5,
            R.color.gray1
        ) { onBackClicked(it) }

        view.addButton(
            view.context.resources.getString(R.string.discard_changes),
            R.color.colorTextLight,
            R.color.red2
        ) {
            onDiscardClicked(discardChangesCallback, it)
        }

        view.setOnCloseRunnable {
            onDismissed()
        }
    }

    /**
     * The click's View parameter shadows the dialog field, so this.view is needed to reach the
     * dialog.
     */
    private fun onBackClicked(view : View) {
        this.view.close()
    }

    private fun onDiscardClicked(discardChangesCallback: () -> Unit, view : View) {
        this.view.close()
        // The callback runs only after close() has been called on the dialog.
        discardChangesCallback.invoke()
    }

    private fun onDismissed() {
        view.close()
    }
}
