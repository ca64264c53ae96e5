/*
 * Runs the action chosen to follow the account flow by opening a screen, dialog or AI tool, or by
 * restarting the app. It returns true when it launches something, which tells the caller the
 * follow-up was handled. AI actions are gated on the AccountManager access flags and mostly on
 * login too. When an action's condition fails, control falls out of the when and the method
 * returns false.
 */
package no.ixbevan.renvoria.android.account.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import jalrarel.AiToolsUtil
import jalrarel.CreationOption
import app.creator.ZendaRioNavigation
import app.creator.RenvoriaEditor
import no.ixbevan.renvoria.android.account.AccountActivity.PostFlowAction
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity

object AccountWorkspaceUtil {

    @JvmStatic
    fun handlePostFlowAction(
        postFlowAction: PostFlowAction?,
        accountManager: AccountManager,
        renvoriaCreationManager: RenvoriaEditor,
        analytics: Analytics,
        workspaceId: String?,
        activity: FragmentActivity,
        aiToolsUtil: AiToolsUtil,
    ): Boolean {
        // A null action and any action not listed take the empty else branch and return false.
        when (postFlowAction) {
            PostFlowAction.OPEN_LAUNCHPAD -> {
                IslandActivity.start(activity, showSubscriptionAfterStart = false)
                return true
            }
            PostFlowAction.OPEN_AI_CREATOR -> {
                // Any access level is enough for the creator, but the user must also be logged in.
                if (accountManager.hasAnyAccessToAiGenerator && accountManager.isUserLoggedIn) {
                    // Opens the creator on the editor's current document with its default
                    // visibility; trial access skips the premium onboarding.
                    ZendaRioNavigation.openZendaRio(
                        activity = activity,
                        renvoriaEditor = renvoriaCreationManager,
                        defaultVisibility = renvoriaCreationManager.defaultVisibility,
                        renvoriaForEmbed = renvoriaCreationManager.editedDocument,
                        analytics = analytics,
                        source = workspaceId,
                        shouldSkipPremiumOnboarding = accountManager.hasTrialAccessToAiGenerator,
                        limit = null,
                        option = CreationOption.CreatorOption,
                        onStartedCallback = null,
                    )
                    return true
                }
            }
            PostFlowAction.OPEN_NOTES_SCANNER -> {
                // The notes scanner needs full access, which is stricter than the any-access check
                // used for the creator.
                if (accountManager.hasFullAccessToAiGenerator && accountManager.isUserLoggedIn) {
                    val fragmentManager = activity.supportFragmentManager
                    aiToolsUtil.showNotesScannerDialog(fragmentManager, workspaceId)
                    return true
                }
            }
            PostFlowAction.OPEN_AI_HUB -> {
                // The hub only opens when a CreateRenvoriaPosition can be resolved for this
                // workspace id.
                val toolsSource = CreateRenvoriaPosition.getValue(workspaceId)
                // No login check here, and even after launching this branch falls through to
                // return false.
                if (accountManager.hasAnyAccessToAiGenerator && toolsSource != null) {
                    // The cast throws a ClassCastException if the FragmentActivity is not an
                    // AppCompatActivity.
                    aiToolsUtil.launchGenerator(activity as AppCompatActivity, toolsSource)
                }
            }
            PostFlowAction.RESTART_APP -> {
                // Finishes every activity in the task before starting the package's launch intent,
                // so the app restarts at its entry screen.
                activity.finishAffinity()
                activity.startActivity(
                    activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()),
                )
                return true
            }
            else -> {}
        }
        return false
    }
}
