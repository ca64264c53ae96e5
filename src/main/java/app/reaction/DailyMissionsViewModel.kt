/*
 * Gives DailyMissionsController the missions stream and the kids-feature check. The controller
 * also uses the public subscription repository and account manager for the upsell and account
 * dialog. missions is the manager's navigator LiveData passed through unchanged. hasKidsFeature
 * queries the account manager on each call, so its answer can change between calls.
 */
package app.reaction

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.collection.DailyMissionsManager
import app.dailymissions.DailyMissionsData
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

class DailyMissionsViewModel @Inject constructor(
    private val kidsDailyMissionsManager: DailyMissionsManager,
    val subscriptionRepository: SubscriptionRepository,
    val accountManager: AccountManager,
    private val readAloudRepository: ReadAloudRepository,
    private val workspaceManager: RenvoriaWorkspaceManager,
) : ViewModel() {

    val missions: LiveData<DailyMissionsData> = kidsDailyMissionsManager.navigator

    fun hasKidsFeature() = accountManager.hasFeature(Feature.RENVORIA_KIDS)
}
