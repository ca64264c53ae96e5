/*
 * Builds a login prompt on a supplied RenvoriaDialog, with a title, a message, an illustration
 * placed at the message view's index, a sign-up button, a log-in button and a "maybe later" bottom
 * button. The two main buttons only run the caller's callbacks, and only the bottom button closes
 * the dialog here.
 */
package follow

import android.view.View
import app.api.createImageView
import app.android.DimensionUtils
import callbacks.VoidCallback
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class FollowLoginDialog(dialog: RenvoriaDialog, onLogin: VoidCallback, onSignup: VoidCallback) : DialogPresenter(dialog) {

    init {
        with(dialog) {
            // The activity supplies the resources for every label in this dialog.
            val activity = dialog.activity
            init(
                activity.resources.getString(R.string.follow_user_login_title),
                activity.resources.getString(R.string.follow_user_login_message),
                RenvoriaDialog.DialogType.FOLLOW_LOGIN
            )

            setCloseButtonVisibility(View.GONE)
            // The illustration goes in at messageViewIndex, the position the message view holds in
            // the content.
            addContentView(createImageView(context, R.drawable.illustration_login3, 72), messageViewIndex)
            setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())
            setButtonsSideMargin(DimensionUtils.dpToPx(16).toInt())

            addButton(activity.resources.getString(R.string.sign_up), R.color.gray5, R.color.gray1) {
                onSignup.invoke()
            }

            addButton(activity.resources.getString(R.string.log_in), R.color.gray1, R.color.colorButtonBlue) {
                onLogin.invoke()
            }

            addBottomButton(activity.resources.getString(R.string.maybe_later)) {
                close()
            }
        }
    }
}
