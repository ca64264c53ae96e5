/*
 * Shows a loading dialog, an error dialog or a no-internet dialog while a user profile opens, and
 * keeps the current dialog in one field. showMessage passes a non-null message to a
 * CreatorProfilePresenter that is built with this controller.
 */
package app.challenge.dialogs

import android.app.Activity
import app.alerts.DialogBuilder
import com.renvoria.kids.R
import dialogs.MessageDialogPresenter
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class UserProfileDialogController(private val activity: Activity) {

    private var dialog: RenvoriaDialog? = null
    private val loadingPresenter: CreatorProfilePresenter = CreatorProfilePresenter(this)

    fun dismissDialog() {
        dialog?.close(true)
        dialog = null
    }

    fun getActivity(): Activity {
        return activity
    }

    fun showMessage(message: String?) {
        // A message is ignored while the presenter still has a request pending, so repeated calls
        // don't start a second open.
        if (!loadingPresenter.isRequestPending() && message != null) {
            loadingPresenter.openCreatorProfile(message)
        }
    }

    fun showProfileError() {
        // The current dialog is closed first, so the field is free for the error dialog set below.
        dismissDialog()
        if (RenvoriaApplication.isNetworkConnected()) {
            val title = activity.getString(R.string.generic_error_dialog_title)
            val message = activity.getString(R.string.failed_to_load_user_profile_error_message)
            val okText = activity.getString(R.string.generic_error_dialog_ok_button_text)
            dialog = DialogBuilder.buildDialog(activity, title, message, okText, R.color.white, R.color.blue2)
        } else {
            dialog = RenvoriaDialog.showGenericNoInternet(activity, null, null)
        }
    }

    fun showLoading() {
        // An existing dialog is reused instead of creating a second one.
        if (dialog == null) {
            dialog = RenvoriaDialog(activity)
        }
        dialog?.let {
            val message = activity.resources.getString(R.string.loading)
            it.showWithPresenter(MessageDialogPresenter(it, RenvoriaDialog.DialogType.OPENING_USER_PROFILE, message))
        }
    }
}
