/*
 * Keeps an AccountManager and a RenvoriaWorkspaceManager in a singleton and uses them to show
 * account or workspace dialogs through KidsDialogs, running onSuccess from the dialog's callback.
 * initialize must run before either show method, since reading an unset lateinit field throws.
 */
package no.ixbevan.renvoria.android.account

import androidx.appcompat.app.AppCompatActivity
import app.dialogs.ParentGateDialog
import app.reaction.KidsDialogs
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager

object AgeGateHelper {

    lateinit var accountManager: AccountManager

    lateinit var workspaceManager: RenvoriaWorkspaceManager

    /**
     * JvmStatic lets Java callers use these as static methods.
     */
    @JvmStatic
    fun showAgeGateIfNeeded(activity: AppCompatActivity, action: KidsDialogs.KidsDialogAction, onSuccess: () -> Unit) {
        KidsDialogs.showAccountDialog(
            activity,
            action = action,
            accountManager = accountManager
        ) { onSuccess() }
    }

    /**
     * Returns whatever dialog showWorkspaceDialog gives back, which may be null.
     */
    @JvmStatic
    fun showAgeGateIfNeeded(activity: AppCompatActivity, action: KidsDialogs.KidsDialogFollowUp, onSuccess: () -> Unit): ParentGateDialog? =
        KidsDialogs.showWorkspaceDialog(
            activity,
            workspaceManager = workspaceManager
        ) { onSuccess() }

    fun initialize(accountManager: AccountManager, workspaceManager: RenvoriaWorkspaceManager) {
        this.accountManager = accountManager
        this.workspaceManager = workspaceManager
    }
}
