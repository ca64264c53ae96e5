/*
 * Collects the claim button visibility flow and runs a rewards update for each value;
 * collectLatest drops an update in progress when a newer value arrives.
 */
package no.ixbevan.renvoria.android.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveRewardsEnabledCoroutine(private val activity: ProfileActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.elveNixManager.getClaimButtonVisibleFlow().collectLatest { isEnabled ->
            RewardsEnabledUpdateCoroutine(activity).invokeWithEnabled(isEnabled)
        }
    }
}
