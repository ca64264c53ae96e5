/*
 * Builds a create-account prompt on a RenvoriaDialog: a fixed sign-up title, a message chosen by
 * the caller through messageId, an illustration placed at the view's messageViewIndex, and
 * sign-up, log-in and close buttons. All of the setup runs once in the constructor, so the caller
 * only supplies the view, the message string id and the two callbacks.
 */
package no.ixbevan.renvoria.android.account.valueprop.dialog

import callbacks.VoidCallback
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.android.DimensionUtils
import app.api.createImageView

class CreateAccountToUseDialogPresenter(
    private val view: RenvoriaDialog,
    private val messageId: Int,
    private val onSignUp: VoidCallback,
    private val onLogin: VoidCallback
) : DialogPresenter(view) {

    init {
        with(view) {
            init(
                context.resources.getString(R.string.value_prop_signup_dialog_title),
                context.resources.getString(messageId),
                RenvoriaDialog.DialogType.CREATE_ACCOUNT
            )

            // Both side margins are 16 dp, converted to pixels by DimensionUtils for the current
            // screen.
            setMessageViewSideMargin(DimensionUtils.dpToPxRounded(16))
            setButtonsSideMargin(DimensionUtils.dpToPxRounded(16))

            addContentView(
                createImageView(context, R.drawable.illustration_login4, 24),
                messageViewIndex
            )

            addButton(
                activity.resources.getString(R.string.sign_up),
                R.color.gray5,
                R.color.gray1
            ) {
                // The callback runs before close(), so it fires while the dialog is still showing.
                // The close button and onCloseRunnable below only close the dialog and call
                // neither callback.
                onSignUp.invoke()
                close()
            }

            addButton(
                activity.resources.getString(R.string.log_in),
                R.color.colorTextLight,
                R.color.blue2
            ) {
                onLogin.invoke()
                close()
            }

            addBottomButton(activity.resources.getString(R.string.close)) {
                close()
            }

            onCloseRunnable = Runnable {
                close()
            }
        }
    }
}
