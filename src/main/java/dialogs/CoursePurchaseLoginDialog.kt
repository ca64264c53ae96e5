/*
 * Asks the user to sign in or sign up before buying a course: onCreate lays out a title, a
 * message, an illustration, two flow buttons and a bottom close button. The sign-in and sign-up
 * handlers open the matching SubscriptionFlowHelper flow, both tagged with the source string
 * "Purchase course". They then schedule the dialog to close one second later through a main-looper
 * Handler. The bottom close button shuts the dialog at once.
 */
package dialogs

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.android.DimensionUtils
import app.api.createImageView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog

internal class CoursePurchaseLoginDialog(private val view: RenvoriaDialog) : DialogPresenter(view) {

    // Closes the dialog one second after the account flow has been opened.
    private fun scheduleClose() {

        // Posting to the main looper means the close runs on the UI thread. The flow is opened
        // first, and the dialog closes only after the 1000 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({ closeDelayed() }, 1000)
    }

    private fun closeDelayed() {
        // Passes false, whereas onCloseClick uses the no-argument close().
        view.close(false)
    }

    /**
     * The parameter shadows the view property, so this.view is needed to reach the dialog.
     */
    private fun onSignInClick(view: View) {
        SubscriptionFlowHelper.openSignInFlow(this.view.activity as AppCompatActivity, "Purchase course")
        scheduleClose()
    }

    private fun onSignUpClick(view: View) {
        SubscriptionFlowHelper.openSignUpFlow(this.view.activity as AppCompatActivity, "Purchase course")
        scheduleClose()
    }

    private fun onCloseClick(view: View) {
        this.view.close()
    }

    override fun onCreate() {
        super.onCreate()

        view.apply {

            init(
                context.resources.getString(R.string.marketplace_purchase_course_log_in_title),
                context.resources.getString(R.string.marketplace_purchase_course_log_in_message),
                RenvoriaDialog.DialogType.CREATE_ACCOUNT_PURCHASE_COURSE
            )

            setMessageViewSideMargin(DimensionUtils.dpToPxRounded(16))
            setButtonsSideMargin(DimensionUtils.dpToPxRounded(16))

            // createImageView receives 72 as its last argument, and the image is inserted at
            // messageViewIndex.
            addContentView(
                createImageView(
                    context,
                    R.drawable.illustration_login3,
                    72
                ),
                view.messageViewIndex
            )

            addButton(
                context.resources.getText(R.string.study_group_create_account_button_login),
                R.color.colorText1,
                R.color.colorGrayBackground,
                ::onSignInClick
            )

            addButton(
                context.resources.getText(R.string.study_group_create_account_button_signup),
                R.color.colorTextLight,
                R.color.blue2,
                ::onSignUpClick
            )

            // The close button is added separately through addBottomButton, apart from the two
            // coloured flow buttons.
            addBottomButton(context.getString(R.string.close), ::onCloseClick)

            // Hides the dialog's own close control, which leaves the bottom close button as the
            // way out.
            setCloseButtonVisibility(View.GONE)
        }
    }
}
