/*
 * Picks and presents an upsell for advanced study modes. showUpsell first asks the account manager
 * whether the standard subscription can be upgraded. If it cannot, it shows a PlayerLimitDialog
 * naming that subscription's platform, and the dialog's dismiss callback goes through
 * onUpsellDismissed. If it can, and the subscription repository reports the advanced-study
 * feature, it opens the upgrade flow with a source label and the feature's upsell product, then
 * finishes the activity. The private helpers only wrap those account and repository queries.
 */
package app.billing2

import androidx.fragment.app.FragmentActivity
import dialogs.PlayerLimitDialog
import app.workspace.CourseInstanceRepository
import game.launch.GameLauncher
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.game.GameState
import app.studymode.LearningMode

class StudyUpsellHelper @Inject constructor(
    private val courseRepository: CourseInstanceRepository,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val gameState: GameState,
    private val gameLauncher: GameLauncher
) {

    // Practice runs in its own activity, so dismissing the upsell leaves it; otherwise only the dialog closes.
    private fun onUpsellDismissed(studyOrigin: LearningMode, activity: FragmentActivity, dialog: RenvoriaDialog) {
        if (studyOrigin == LearningMode.PRACTICE) {
            activity.finish()
        } else {
            dialog.close()
        }
    }

    private fun canUpgradeStandardSubscription(): Boolean {
        return accountManager.canUpgradeStandardSubscription()
    }

    private fun getUpsellProduct(): Product {
        return subscriptionRepository.getUpsellProductForFeature(Feature.ADVANCED_STUDY_MODES)
    }

    private fun hasAdvancedStudyModes(): Boolean {
        return subscriptionRepository.hasOrCanUpgradeToFeatureInApp(Feature.ADVANCED_STUDY_MODES)
    }

    /**
     * With no standard subscription the safe call yields null, so the dialog is given an empty
     * platform string instead.
     */
    private fun getStandardSubscriptionPlatform(): String {
        return accountManager.getMostPremiumStandardSubscription()?.platform ?: ""
    }

    /**
     * When an upgrade is possible but the feature check returns false, neither branch runs and
     * nothing is shown.
     */
    fun showUpsell(activity: FragmentActivity, studyOrigin: LearningMode) {
        if (!canUpgradeStandardSubscription()) {
            val renvoriaDialog = RenvoriaDialog(activity)
            val platformName = getStandardSubscriptionPlatform()

            renvoriaDialog.showWithPresenter(
                PlayerLimitDialog(renvoriaDialog, platformName) {
                    onUpsellDismissed(studyOrigin, activity, renvoriaDialog)
                }
            )
        } else if (hasAdvancedStudyModes()) {
            // The label depends only on the origin: PRACTICE gives "Smart Practice", and every
            // other mode gives "Course Preview".
            val source = if (studyOrigin == LearningMode.PRACTICE) "Smart Practice" else "Course Preview"
            SubscriptionFlowHelper.openUpgradeFlow(
                activity,
                source,
                Feature.ADVANCED_STUDY_MODES,
                getUpsellProduct()
            )
            // Unlike the dialog path, the activity is finished here for every origin, right after
            // the flow is started.
            activity.finish()
        }
    }
}
