/*
 * Collects the onboarding flow and updates the reward progress view for each value; collectLatest
 * cancels an unfinished update when a newer value arrives.
 */
package no.ixbevan.renvoria.android.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveRewardProgressCoroutine(private val activity: ProfileActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.elveNixManager.getOnboardingFlow().collectLatest { onboarding ->
            RewardProgressUpdateCoroutine(activity).invokeWithRewardState(onboarding)
        }
    }
}
