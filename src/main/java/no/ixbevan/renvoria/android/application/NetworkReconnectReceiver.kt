package no.ixbevan.renvoria.android.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.challenge.ChallengeManager
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.data.DraftSyncManager

/**
 * Registered for CONNECTIVITY_ACTION. When the network comes back for a signed-in (or stub) user it
 * sends what waited for it: the user data update that failed offline, draft sync, pending challenge
 * answers and course progress.
 */
class NetworkReconnectReceiver @Inject constructor(
    private val accountStatusUpdater: AccountStatusUpdater,
    private val accountManager: AccountManager,
    private val draftSyncManager: DraftSyncManager,
    private val challengeManager: ChallengeManager,
    private val courseInstanceRepository: CourseInstanceRepository,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!RenvoriaApplication.isNetworkConnected() || !accountManager.isUserOrStubUserLoggedIn()) {
            return
        }
        if (accountStatusUpdater.userDataUpdateOnNetworkReconnection) {
            accountStatusUpdater.updateUserData(true)
        }
        if (accountManager.getCanSyncRemoteKahoots()) {
            draftSyncManager.sync()
        }
        challengeManager.syncPendingAnswers()
        courseInstanceRepository.syncProgress()
    }
}
