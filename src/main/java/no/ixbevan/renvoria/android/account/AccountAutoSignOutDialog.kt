/*
 * Shows the automatic sign-out message dialog through the activity's dialog helper. Close
 * dismisses the dialog and returns to the island activity. Log in dismisses it and starts the
 * account flow with the RESTART_APP post-flow action and the given hash. Each handler acts only
 * while the helper's current dialog is this one, and it calls onFinalized after its own path.
 */
package no.ixbevan.renvoria.android.account

import com.renvoria.kids.R
import app.dialogs.MessageDialog
import app.android.dp
import app.api.openIslandActivity
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog

object AccountAutoSignOutDialog {

    fun show(
        activity: BaseActivity,
        hash: String?,
        onFinalized: () -> Unit = {}
    ) {
        val dialogHelper = activity.dialogHelper

        val dialog = MessageDialog.create(activity, RenvoriaDialog.DialogType.ACCOUNT_AUTO_SIGN_OUT).apply {
            setTitle(R.string.account_auto_sign_out_title)
            setIconRes(R.drawable.account_auto_sign_out)
            setIconVisibility(80.dp)
            setMessage(R.string.account_auto_sign_out_message)
            setPositiveButton(R.string.close) {
                // If another dialog has replaced this one in the helper, the callback does
                // nothing, so a stale dialog can't dismiss the newer dialog or navigate.
                if (activity.dialogHelper.orCreateDialog == this) {
                    activity.dialogHelper.dismissDialog()
                    activity.openIslandActivity()
                    onFinalized.invoke()
                }
            }
            // This path does not open the island activity, and the account flow's RESTART_APP
            // action handles what happens next.
            setNegativeButton(R.string.log_in) {
                if (activity.dialogHelper.orCreateDialog == this) {
                    activity.dialogHelper.dismissDialog()
                    AccountActivity.startActivityEffectively(
                        activity,
                        false,
                        true,
                        "Automatic Sign Out",
                        AccountActivity.PostFlowAction.RESTART_APP,
                        hash
                    )
                    onFinalized.invoke()
                }
            }
            // Dismissing without pressing a button also returns to the island activity and runs
            // onFinalized, but only while this dialog is still current.
            setOnDismissListener {
                if (activity.dialogHelper.orCreateDialog == this) {
                    activity.openIslandActivity()
                    onFinalized.invoke()
                }
            }
        }

        dialogHelper.showDialog(dialog)
    }
}
