/*
 * Builds a login prompt inside a RenvoriaDialog: onCreate fills in a title picked by dialogType, a
 * fixed message, an illustration and buttons, and each button leads to a private handler. The
 * log-in button runs loginCallback and then opens AccountActivity with the position's stringName.
 * The get-started button is added only when authenticationManager reports a logged-in user, and it
 * asks the authenticator to create a stub user, passing stubAccountCallback on to receive the
 * success flag and code. The authenticator is injected in init, so it is set before onCreate or
 * either handler reads it.
 */
package dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.updateMarginsRelative
import app.android.DimensionUtils
import com.renvoria.kids.R
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import auth.AccountAuthenticator
import javax.inject.Inject

class AccountLoginDialog(
    private val view: RenvoriaDialog,
    private val position: RenvoriaPosition,
    private val dialogType: ElveNixSource = ElveNixSource.DEFAULT,
    private val stubAccountCallback: (success: Boolean, code: Int) -> Unit = { _, _ -> },
    private val loginCallback: () -> Unit = {}
) : DialogPresenter(view) {

    // Populated by the application component in init; onCreate and startStubAccount both read it.
    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    init {

        RenvoriaApplication.getInstance(view.context).inject(this)
    }

    // Returns without doing anything when isGuest() is true; otherwise stubAccountCallback goes
    // straight to createStubUser, so when and how success and code are reported is up to the
    // authenticator.
    private fun startStubAccount() {

        if (authenticationManager.isGuest()) return

        authenticationManager.createStubUser(stubAccountCallback)
    }

    // loginCallback runs before the activity starts. The dialog's activity must be an
    // AppCompatActivity, because the cast throws otherwise.
    private fun onLogInClick() {
        loginCallback()

        AccountActivity.startActivity(view.activity as AppCompatActivity, false, position.stringName)
    }

    // Has the View-taking signature that addButton expects, so it can be passed as
    // ::onLogInButtonClick.
    private fun onLogInButtonClick(view: View) {
        onLogInClick()
    }

    private fun onGetStartedButtonClick(view: View) {
        startStubAccount()
    }

    override fun onCreate() {
        super.onCreate()

        view.apply {
            init(
                context.resources.getString(this@AccountLoginDialog.dialogType.titleId),
                context.resources.getString(R.string.already_have_account_dialog_message),
                RenvoriaDialog.DialogType.STUB_USER_GET_STARTED
            )

            setCloseButtonVisibility(View.GONE)

            // dpToPxRounded turns these dp values into pixels, so the 24, 24 and 16 dp spacings
            // scale with screen density.
            setMessageViewSideMargin(DimensionUtils.dpToPxRounded(24))
            setButtonsSideMargin(DimensionUtils.dpToPxRounded(24))
            setButtonsBottomMargin(DimensionUtils.dpToPxRounded(16))

            val animationView =
                ImageView(context)

            val imageLayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            // The image is inset 48 dp at both start and end, with no top margin and 16 dp below
            // it. updateMarginsRelative uses start and end, so the insets mirror in right-to-left
            // layouts.
            val sideMargin1 = DimensionUtils.dpToPxRounded(48)
            val sideMargin = sideMargin1

            val topMargin =
                0

            val bottomMargin =
                DimensionUtils.dpToPxRounded(16)

            imageLayoutParams.updateMarginsRelative(
                sideMargin,
                topMargin,
                sideMargin,
                bottomMargin
            )

            // Lets the wrap_content ImageView resize while keeping the drawable's aspect ratio.
            animationView.adjustViewBounds = true

            animationView.layoutParams = imageLayoutParams

            animationView.setImageDrawable(ContextCompat.getDrawable(view.context, this@AccountLoginDialog.dialogType.drawableId))

            // Placed at messageViewIndex, the position the dialog exposes for its message view.
            view.addContentView(animationView, messageViewIndex)

            view.addButton(
                context.resources.getText(R.string.log_in),
                R.color.colorText1,
                R.color.gray0,
                ::onLogInButtonClick
            )

            // isLoggedIn() is checked only once, when onCreate builds the buttons, so a later
            // change in login state does not add or remove the button.
            if (authenticationManager.isLoggedIn()) {
                view.addButton(
                    context.resources.getText(R.string.get_started),
                    R.color.colorTextLight,
                    R.color.blue2,
                    ::onGetStartedButtonClick
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
}
