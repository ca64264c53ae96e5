/*
 * Shows a prompt saying an account is needed for study groups, with a login button and a sign-up
 * button and the close button hidden. onCreate sets the title, message and dialog type, then adds
 * both buttons, whose handlers each open the matching subscription flow on the dialog's activity
 * with the same "Study groups" label.
 */
package studygroup

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class StudyGroupAccountPrompt(private val view: RenvoriaDialog) : DialogPresenter(view) {

    override fun onCreate() {
        super.onCreate()
        view.init(
            view.context.resources.getString(R.string.study_group_create_account_title),
            view.context.resources.getString(R.string.study_group_create_account_message),
            RenvoriaDialog.DialogType.CREATE_ACCOUNT_STUDY_GROUP
        )
        view.addButton(
            view.context.resources.getText(R.string.study_group_create_account_button_login),
            R.color.colorText1,
            R.color.colorBackground
        ) { onLoginClicked() }

        view.addButton(
            view.context.resources.getText(R.string.study_group_create_account_button_signup),
            R.color.colorTextLight,
            R.color.green2
        ) { onSignUpClicked() }
        view.setCloseButtonVisibility(View.GONE)
    }

    private fun onLoginClicked() {
        // The cast throws ClassCastException if the dialog's activity is not an AppCompatActivity,
        // and the sign-up handler below needs the same.
        SubscriptionFlowHelper.openSignInFlow(view.activity as AppCompatActivity, "Study groups")
    }

    private fun onSignUpClicked() {
        SubscriptionFlowHelper.openSignUpFlow(view.activity as AppCompatActivity, "Study groups")
    }
}
