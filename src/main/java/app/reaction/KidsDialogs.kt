/*
 * Gates kids-app actions behind a parent-gate dialog. Each public entry point first checks whether
 * the gate can be skipped: account actions by age and young-student status, workspace actions by
 * the selected profile. If the gate is skipped, the entry point runs onSuccess at once and returns
 * null. Otherwise it plays an opening sound, shows a ParentGateDialog that is handed onSuccess,
 * and returns that dialog. A separate helper shows a profile-name error alert after a haptic tick.
 */
package app.reaction

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.audio2.SoundManager
import app.device.HapticFeedbackHelper
import app.alerts.DialogBuilder
import app.dialogs.ParentGateDialog
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.game.GameSound

object KidsDialogs {

    enum class KidsDialogAction {
        PURCHASE,
        PRICING_PAGES,
        OPEN_FAMILY_APP,
        DOWNLOAD_FAMILY_APP,
        OPEN_SETTINGS,
        OPEN_EXTERNAL_LINK,
        OPEN_CHALLENGE,
        AUTHENTICATE,
        ADD_CHILD_PROFILE,
        EXIT_KIDS
    }

    enum class KidsDialogFollowUp {
        SWITCH_TO_ADULT_PROFILE,
        AUTHENTICATE,
        OPEN_SETTINGS,
        PURCHASE,
        DOWNLOAD_APP
    }

    private fun isAgeGatePassed(accountManager: AccountManager, action: KidsDialogAction): Boolean {
        // With kids mode enabled the gate is never skipped, so the dialog is always shown.
        if (KidsAppConfig.kidsModeEnabled) return false
        val isOldEnough = accountManager.getUserAgeOrAgeGateAge() >= 11
        // Cases in order: young students aged 11 or older pass; every non-young-student passes;
        // younger young students pass only for AUTHENTICATE or OPEN_EXTERNAL_LINK. E.g. a young
        // student aged 9 asking PURCHASE gets the dialog.
        return when {
            accountManager.isUserYoungStudent() && isOldEnough -> true
            !accountManager.isUserYoungStudent() -> true
            else -> KidsDialogAction.AUTHENTICATE == action || KidsDialogAction.OPEN_EXTERNAL_LINK == action
        }
    }

    private fun isWorkspaceProfileSelectionNeeded(workspaceManager: RenvoriaWorkspaceManager): Boolean {
        if (KidsAppConfig.kidsModeEnabled) return false
        // Returns true when the selected profile is not a kids profile, and the caller treats true
        // as permission to skip the dialog.
        return !workspaceManager.isSelectedKidsProfile()
    }

    private fun showKidsDialog(
        activity: AppCompatActivity,
        soundManager: SoundManager?,
        @StringRes buttonTextResId: Int,
        onSuccess: () -> Unit
    ): ParentGateDialog {
        // A missing action bar counts as showing, so the dialog window is then laid out edge to
        // edge instead of fitting the system windows.
        val isShowingActionBar = activity.actionBar?.isShowing ?: true

        soundManager?.playEffect(GameSound.KIDS_PARENTS_ONLY_DIALOG_OPEN)

        val dialog = ParentGateDialog(activity, R.style.Kids_AppTheme_InputDialog)
        if (isShowingActionBar) dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        dialog.setupContent(soundManager, buttonTextResId, onSuccess)
        dialog.show()
        return dialog
    }

    fun showWorkspaceDialog (
        activity: AppCompatActivity,
        soundManager: SoundManager? = null,
        workspaceManager: RenvoriaWorkspaceManager,
        @StringRes buttonTextResId: Int = R.string.kids_age_gate_dialog_common_btn_ok_text,
        onSuccess: () -> Unit
    ): ParentGateDialog? {
        // On this path onSuccess has already run synchronously before null is returned, so callers
        // must not expect a dialog.
        if (isWorkspaceProfileSelectionNeeded(workspaceManager)) {
            onSuccess()
            return null
        }

        return showKidsDialog(activity, soundManager, buttonTextResId, onSuccess)
    }

    fun showAccountDialog (
        activity: AppCompatActivity,
        soundManager: SoundManager? = null,
        action: KidsDialogAction,
        accountManager: AccountManager,
        @StringRes buttonTextResId: Int = R.string.kids_age_gate_dialog_common_btn_ok_text,
        onSuccess: () -> Unit
    ): ParentGateDialog? {
        if (isAgeGatePassed(accountManager, action)) {
            onSuccess()
            return null
        }

        return showKidsDialog(activity, soundManager, buttonTextResId, onSuccess)
    }

    fun showProfileNameErrorDialog(activity: AppCompatActivity, name: String) {
        HapticFeedbackHelper.vibrateTick()

        val title = activity.getString(R.string.kids_create_profile_name_input_error_dialog_title, name)
        val body = activity.getString(R.string.kids_create_profile_name_input_error_dialog_message)
        val button = activity.getString(R.string.kids_create_profile_error_dialog_btn_text)

        DialogBuilder.show(activity, title, body, button, android.R.color.white, R.color.blue2)
    }
}
