/*
 * Shows a dialog saying a challenge can't be played in the app and offers to open it in a browser.
 * The init block sets the text and the dialog type, then wires three exits: dismissal, the cancel
 * button and the open-in-browser button, and each one ends in close().
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.challenge.ChallengeManager
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class ChallengeNotSupportedDialog2(activity: Activity, challengeId: String) :
    RenvoriaDialog(activity) {
    private val type = RenvoriaDialog.DialogType.PLAY_CHALLENGE_ON_WEB

    init {
        val title = context.resources.getString(R.string.renvoria_not_supported_title)
        val description =
            context.resources.getString(R.string.renvoria_not_supported_open_browser_message)
        super.init(title, description, type)
        onCloseRunnable = Runnable { closeOnDismiss() }
        super.addCancelButton { view -> closeOnCancel(view) }
        val buttonTitle = context.resources.getString(R.string.open_in_browser)
        super.addButton(
            buttonTitle,
            R.color.colorTextLight,
            R.color.gray5,
            { view -> openInBrowser(challengeId, activity, buttonTitle, view) })
    }

    private fun closeOnDismiss() {
        close()
    }

    private fun closeOnCancel(view: View?) {
        close()
    }

    /**
     * Builds a VIEW intent for the challenge's URL and wraps it in a chooser titled with the
     * button's label, so the user picks the app that opens it. The dialog closes right after the
     * launch.
     */
    private fun openInBrowser(challengeId: String, activity: Activity, buttonTitle: String, view: View?) {
        activity.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(ChallengeManager.getChallengeUrl(challengeId))),
                buttonTitle
            )
        )
        close()
    }
}
