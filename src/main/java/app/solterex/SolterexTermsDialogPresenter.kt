/*
 * Sets up a terms dialog with a start-aligned message, dp-based margins, links to the privacy and
 * terms pages, and a hidden close button. Cancel and the dialog's close runnable only call
 * close(true). The OK button first runs onContinue and then closes, so the caller's action always
 * happens before the dialog is dismissed.
 */
package app.solterex

import android.view.Gravity
import android.view.View
import app.android.DimensionUtils
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class SolterexTermsDialogPresenter(view: RenvoriaDialog, onContinue: () -> Unit) : DialogPresenter(view) {
    private val termsUrl = "https://www.snap.com/terms"
    private val privacyUrl = "https://www.snap.com/privacy"

    init {
        with(view) {
            init(
                activity.resources.getString(R.string.solterex_tc_dialog_title),
                activity.resources.getString(R.string.solterex_tc_dialog_text),
                RenvoriaDialog.DialogType.SOLTEREX_TERMS_AND_CONDITIONS,
            )
            setMessageGravity(Gravity.START)
            // Sizes are given in dp and converted to pixels: a 24 dp side margin and 16 dp above
            // the buttons.
            setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())
            setButtonsTopMargin(DimensionUtils.dpToPx(16).toInt())
            addLinkMessage(view.context.getString(R.string.solterex_tc_dialog_privacy_policy), privacyUrl, Gravity.START)
            addLinkMessage(view.context.getString(R.string.solterex_tc_dialog_terms_of_service), termsUrl, Gravity.START)
            setCloseButtonVisibility(View.GONE)

            // This one closing action is shared by cancel, OK and the close runnable, so every
            // exit path closes the same way.
            val onClose = { close(true) }

            addCancelButton { onClose() }
            addButton(
                activity.resources.getString(R.string.solterex_tc_dialog_button_ok),
                R.color.colorTextLight,
                R.color.green2,
            ) {
                // The continue callback runs first and the dialog closes afterwards.
                onContinue()
                onClose()
            }
            setOnCloseRunnable { onClose() }
        }
    }
}
