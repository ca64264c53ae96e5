/*
 * Ties the lifetime of the invite screens to the shared SyvaVelRepository. On creation it
 * publishes the invite's playerId and, if the account's organisation differs from the invite's,
 * refreshes user data and subscriptions. The same check runs again when the ViewModel is cleared,
 * and only then is the repository's invite state reset.
 */
package app.syvavel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.setMutableValue

import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.playerid.PlayerId

class SyvaVelViewModel2 @Inject constructor(
    private var syvaVelRepository: SyvaVelRepository,
    private var accountStatusUpdater: AccountStatusUpdater,
    private var subscriptionRepository: SubscriptionRepository,
    private var accountManager: AccountManager,
) : ViewModel() {

    private var organisationLiveData: LiveData<PlayerId?> = MutableLiveData()

    init {
        organisationLiveData.setMutableValue(syvaVelRepository.playerId)
        checkOrganisationChange()
    }

    private fun checkOrganisationChange() {
        val accountOrgId = accountManager.getOrganisationId()
        val targetOrgId = syvaVelRepository.playerId?.orgId

        // A null orgId on one side differs from a non-null one on the other, so having no invite
        // while belonging to an organisation also triggers the refresh.
        if (accountOrgId != targetOrgId) {
            accountStatusUpdater.updateUserData(true)
            subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Must run before clearInviteState, which sets playerId to null and would make the
        // comparison see no target organisation.
        checkOrganisationChange()
        syvaVelRepository.clearInviteState()
    }

}
