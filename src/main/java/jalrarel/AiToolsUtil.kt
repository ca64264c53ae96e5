/*
 * Routes requests to open the AI creation tools through account checks to the right screen.
 * launchTool checks access and login: users without access go to the upgrade flow, and logged-out
 * users get a sign-up dialog whose sign-up and login actions carry the tool's post-flow action
 * onward. launchFromPostFlowAction maps such an action back to a tool and opens it directly. Both
 * paths end in startGenerator, which opens either the creator screen or the notes scanner sheet.
 * The class keeps no state beyond its injected collaborators.
 */
package jalrarel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import callbacks.VoidCallback
import com.renvoria.kids.R
import app.creator.ZendaRioNavigation
import app.creator.RenvoriaEditor
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.valueprop.dialog.CreateAccountToUseDialogPresenter
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria

class AiToolsUtil @Inject constructor(
    private val accountManager: AccountManager,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val analytics: Analytics
) {

    /**
     * Shortcut for launchTool with the CymeTec target and no entry point, so limit reaches
     * startGenerator as null.
     */
    fun launchGenerator(
        activity: AppCompatActivity,
        analyticsPosition: CreateRenvoriaPosition,
        renvoria: Renvoria? = null
    ) {
        launchTool(activity = activity, tool = PostFlowTarget.CymeTec, analyticsPosition = analyticsPosition, renvoria = renvoria)
    }

    fun launchTool(
        activity: AppCompatActivity,
        tool: PostFlowTarget,
        analyticsPosition: CreateRenvoriaPosition,
        entryPoint: Int? = null,
        renvoria: Renvoria? = null,
    ) {
        // Trial access counts only for tools whose isSkippable() is true, while full access covers
        // any tool.
        val hasTrialAccessToSpecificGenerator = accountManager.hasTrialAccessToAiGenerator && tool.isSkippable()

        val hasFullAccessToAiGenerator = accountManager.hasFullAccessToAiGenerator
        val hasAccessToGenerator = hasTrialAccessToSpecificGenerator || hasFullAccessToAiGenerator
        val isLoggedIn = accountManager.isUserLoggedIn()

        // Branches are tried in order, so a user without access goes to the upgrade flow even when
        // also logged out, and the login check is reached only once access is granted.
        when {
            !hasAccessToGenerator -> {
                // The tool's post-flow action travels with the upgrade request, as it does with
                // the sign-up dialog below, and the second positional argument is passed as null.
                SubscriptionFlowHelper.openUpgradeFlow(
                    context = activity,
                    SubscriptionFlowData(
                        position = tool.getAnalyticsPosition(),
                        null,
                        feature = Feature.QUICK_CREATE,
                        postFlowAction = tool.getPostFlowAction()
                    )
                )
            }

            !isLoggedIn -> showSignUpDialog(
                activity = activity,
                position = tool.getAnalyticsPosition(),
                postFlowAction = tool.getPostFlowAction(),
            )

            // Here the caller's entry point is forwarded as limit, and the analytics position is
            // converted to its string value as source.
            hasFullAccessToAiGenerator -> startGenerator(
                activity = activity,
                tool = tool,
                source = analyticsPosition.getValue(),
                limit = entryPoint,
                onStartedCallback = null,
                renvoria = renvoria
            )
        }
    }

    /**
     * Entry point used after an account flow: it maps the post-flow action back to a tool and
     * opens it without repeating the access and login checks.
     */
    fun launchFromPostFlowAction(
        activity: AppCompatActivity,
        postFlowAction: AccountActivity.PostFlowAction,
        source: String?,
        limit: Int?,
        onStartedCallback: VoidCallback,
        renvoria: Renvoria? = null
    ) {
        // An action that createFor cannot map yields null, so the method returns without opening
        // anything or invoking onStartedCallback.
        val tool = PostFlowTarget.createFor(postFlowAction) ?: return

        startGenerator(
            activity = activity,
            tool = tool,
            source = source,
            limit = limit,
            onStartedCallback,
            renvoria = renvoria
        )
    }

    /**
     * Analytics are sent only when source is non-null; the sheet is shown either way, in DEFAULT
     * mode unless another mode is passed.
     */
    fun showNotesScannerDialog(fragmentManager: FragmentManager, source: String?, mode: NotesScannerSheet.Mode = NotesScannerSheet.Mode.DEFAULT) {
        source?.let {
            analytics.sendOpenNotesScanner(it)
        }
        NotesScannerSheet.show(fragmentManager, mode)
    }

    /**
     * Both creator targets open the same screen. Trial access skips the premium onboarding.
     * ZendaRioTarget derives its option from the tool's scannerText, while CymeTecTarget always
     * uses CymeTecOption.
     */
    private fun startGenerator(
        activity: AppCompatActivity,
        tool: PostFlowTarget,
        source: String?,
        limit: Int?,
        onStartedCallback: VoidCallback?,
        renvoria: Renvoria?,
    ) = when (tool) {
        is PostFlowTarget.ZendaRio ->
            ZendaRioNavigation.openZendaRio(
                activity = activity,
                renvoriaEditor = renvoriaCreationManager,
                defaultVisibility = renvoriaCreationManager.defaultVisibility,
                renvoriaForEmbed = renvoria,
                analytics = analytics,
                source = source,
                shouldSkipPremiumOnboarding = accountManager.hasTrialAccessToAiGenerator,
                limit = limit,
                option = CreationOption.from(tool.scannerText),
                onStartedCallback = onStartedCallback,
            )

        is PostFlowTarget.CymeTec ->
            ZendaRioNavigation.openZendaRio(
                activity = activity,
                renvoriaEditor = renvoriaCreationManager,
                defaultVisibility = renvoriaCreationManager.defaultVisibility,
                renvoriaForEmbed = renvoria,
                analytics = analytics,
                source = source,
                shouldSkipPremiumOnboarding = accountManager.hasTrialAccessToAiGenerator,
                limit = limit,
                option = CreationOption.CymeTecOption,
                onStartedCallback = onStartedCallback,
            )

        is PostFlowTarget.NotesScanner -> {
            // Notify the caller once the scanner sheet reports its dismissal
            onStartedCallback?.let {
                activity.supportFragmentManager.setFragmentResultListener(
                    "ON_DISMISS",
                    activity
                ) { result, _ -> if (result == "ON_DISMISS") onStartedCallback.invoke() }
            }

            // The sheet opens in the tool's own fragmentMode rather than the default mode.
            showNotesScannerDialog(activity.supportFragmentManager, source, tool.fragmentMode)
        }
    }

    /**
     * Both buttons receive the same position and post-flow action, so either path carries the same
     * tool's context onward.
     */
    private fun showSignUpDialog(activity: AppCompatActivity, position: String, postFlowAction: AccountActivity.PostFlowAction) {
        val dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(
            CreateAccountToUseDialogPresenter(
                view = dialog,
                messageId = R.string.value_prop_signup_dialog_ai_generator_message,
                onSignUp = { openSignUp(activity, position, postFlowAction) },
                onLogin = { openSignIn(activity, position, postFlowAction) }
            ))
    }

    private fun openSignUp(activity: AppCompatActivity, position: String, postFlowAction: AccountActivity.PostFlowAction) {
        SubscriptionFlowHelper.openSignUpFlow(
            activity = activity,
            position = position,
            postFlowAction = postFlowAction
        )
    }

    /**
     * Mirrors openSignUp and differs only in the flow it opens.
     */
    private fun openSignIn(activity: AppCompatActivity, position: String, postFlowAction: AccountActivity.PostFlowAction) {
        SubscriptionFlowHelper.openSignInFlow(
            activity = activity,
            position = position,
            postFlowAction = postFlowAction
        )
    }
}
