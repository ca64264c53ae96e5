/*
 * Presenter that fills a RenvoriaDialog with the live sharing rejoin texts, a cancel button and an
 * accept button. Accepting closes the dialog and then runs the rejoin callback. Cancelling, or the
 * dialog's close runnable, only closes it.
 */
package app.challenge

import android.view.View
import app.android.DimensionUtils
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class RejoinChallengeDialog(view: RenvoriaDialog, rejoinCallback: () -> Unit):
    DialogPresenter(view)
{

    private val dialogView: RenvoriaDialog = view

    init
    {
        view.init(
            view.context.resources.getString(R.string.live_sharing_rejoin_challenge_dialog_title),
            view.context.resources.getString(R.string.live_sharing_rejoin_challenge_dialog_message),
            RenvoriaDialog.DialogType.REJOIN_MEET_LIVE_SHARING)

        // The close button is hidden, so cancel and accept are the visible ways out.
        view.setCloseButtonVisibility(View.GONE)
        view.setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())

        view.addCancelButton(::dismissDialog)
        view.addButton(view.context.resources.getString(R.string.live_sharing_rejoin_challenge_dialog_accept_button), R.color.colorTextLight, R.color.blue2) {
            onAcceptClicked(rejoinCallback)
        }

        view.setOnCloseRunnable(::onDismissed)
    }


    private fun dismissDialog(view: View)
    {
        dialogView.close()
    }


    private fun onAcceptClicked(rejoinCallback: () -> Unit)
    {
        // The dialog closes before the callback, so it is already gone when the rejoin starts
        // loading the challenge.
        dialogView.close()
        rejoinCallback()
    }


    private fun onDismissed()
    {
        dialogView.close()
    }


}
