/*
 * Shows a dialog with a title chosen by the caller through titleRes, a fixed message, an
 * illustration and three buttons: sign up, log in and close. The sign-up and log-in buttons run
 * their callback and then close the dialog. The close button and dismissal only close it. The view
 * is kept as a property so that the click handlers can close it after the init block has run.
 */
package app.analytics.injection

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import app.api.createImageView
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import app.android.DimensionUtils

class CreateAccountDialog(
    private val view: RenvoriaDialog,
    private val titleRes: Int,
    private val onSignUp: () -> Unit,
    private val onLogin: () -> Unit
) : DialogPresenter(view) {

    init {
        with(view) {
            init(
                view.activity.resources.getString(titleRes),
                view.activity.resources.getString(R.string.host_game_create_account_dialog_message),
                DialogType.CREATE_ACCOUNT_HOST_GAME
            )
            setCloseButtonVisibility(View.GONE)
            // The message and the buttons use the same 16dp side margin, rounded to whole pixels,
            // so their edges line up.
            setMessageViewSideMargin(DimensionUtils.dpToPxRounded(16))
            setButtonsSideMargin(DimensionUtils.dpToPxRounded(16))
            addContentView(
                createImageView(context, R.drawable.illustration_login4, 24),
                view.messageViewIndex
            )

            addButton(
                view.activity.resources.getString(R.string.sign_up),
                R.color.gray5,
                R.color.gray1
            ) { onSignUpClick(it) }

            addButton(
                view.activity.resources.getString(R.string.log_in),
                R.color.colorTextLight,
                R.color.blue2
            ) { onLogInClick(it) }

            addBottomButton(view.activity.resources.getString(R.string.close)) { onCancelClick(it) }
            setOnCloseRunnable { onDismissed() }
        }
    }

    private fun onSignUpClick(view: View) {
        // The callback runs first and the dialog closes afterwards. The View parameter is unused
        // and is there only to match the click listener's argument.
        onSignUp()
        this.view.close()
    }

    private fun onLogInClick(view: View) {
        onLogin()
        this.view.close()
    }

    private fun onCancelClick(view: View) {
        this.view.close()
    }

    /**
     * Dismissal closes the dialog the same way the close button does, and it calls neither
     * callback.
     */
    private fun onDismissed() {
        view.close()
    }
}
