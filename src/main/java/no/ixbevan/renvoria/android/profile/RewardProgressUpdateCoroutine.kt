/*
 * Updates the reward progress view from an onboarding season-and-points value. A non-null value
 * shows the view and its separator only when the feature gate passes, and binds the current
 * loading state, the login state and the teacher claim flag. A null value hides both views.
 */
package no.ixbevan.renvoria.android.profile

import androidx.core.view.isVisible
import app.character.factories.ElveNixViewModel

internal class RewardProgressUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithRewardState(onboarding: ElveNixViewModel.SeasonAndPoints?) {
        onboarding?.let {
            // Both checks must hold. For example, when the feature is enabled but the user is
            // neither business nor teacher, the view stays hidden but is still bound.
            val featureGateEnabled =
                activity.presenter.elveNixManager.isElveNixEnabled() &&
                    activity.presenter.elveNixManager.isBusinessOrTeacher()
            activity.binding.rewardProgress.isVisible = featureGateEnabled
            activity.binding.profileRewardsProgressSeparator.isVisible = featureGateEnabled

            activity.binding.rewardProgress.bindSeasonAndPoints(
                onboarding,
                activity.presenter.elveNixManager.getLoadingFlow().value,
                activity.presenter.accountManager.isUserOrStubUserLoggedIn,
                featureGateEnabled,
                showSeasonTitle = true,
                hasNewUnlocks = true,
                hasUnseenNotifications = activity.presenter.elveNixManager.isTeacherClaimButtonVisible()
            )
        } ?: run {
            activity.binding.rewardProgress.isVisible = false
            activity.binding.profileRewardsProgressSeparator.isVisible = false
        }
    }
}
