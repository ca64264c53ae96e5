/*
 * Shows the auto sign-out dialog for the given activity and user name, and passes a callback that
 * cancels any pending showAutoSignOutDialogJob and then clears it.
 */
package no.ixbevan.renvoria.android.account

import no.ixbevan.renvoria.android.common.BaseActivity

fun AccountManager.showAutoSignOutDialog(activity: BaseActivity, userName: String) {
    AccountAutoSignOutDialog.show(
        activity,
        userName,
        {
            if (showAutoSignOutDialogJob != null) {
                showAutoSignOutDialogJob?.cancel()
            }
            showAutoSignOutDialogJob = null
        }
    )
}
