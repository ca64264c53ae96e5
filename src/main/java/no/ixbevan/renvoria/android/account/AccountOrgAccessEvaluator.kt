/*
 * Queues organization-access checks and answers each through its callback, one request at a time.
 * A request arriving while idle either triggers a user-data refresh, when a logged-in account has
 * no consents loaded, or goes straight to evaluation. Requests arriving during either phase are
 * appended to the pending list. The refresh-completion event moves the queue into evaluation,
 * where a coroutine resolves the head request and then continues with whatever list the state
 * holds at that point. Login and logout events cancel any running job and return to idle without
 * answering the pending requests.
 */
package no.ixbevan.renvoria.android.account

import app.syvavel.SyvaVelRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.restapi.models.ConsentsModel

class AccountOrgAccessEvaluator @Inject constructor(
    private val accountManager: AccountManager,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val syvaVelRepository: SyvaVelRepository,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Pairs the org id with the callback that receives that request's single outcome.
     */
    private data class AccessRequest(val orgId: String, val resultCallback: (OrgAccessResult) -> Unit)

    /**
     * In the non-idle states the list holds requests not yet started; during evaluation the
     * request being resolved has already been removed from it.
     */
    private sealed class State {
        object Idle : State()
        data class UpdatingUserData(val accessRequests: List<AccessRequest>) : State()
        data class EvaluatingAccess(val accessRequests: List<AccessRequest>, val job: Job) : State()
    }

    sealed class OrgAccessResult {
        abstract val orgId: String
        data class AccessGranted(override val orgId: String) : OrgAccessResult()
        data class AccessDeniedNoConsents(override val orgId: String, val invitationToken: String?) : OrgAccessResult()
        data class AccessDeniedNoAccess(override val orgId: String) : OrgAccessResult()
    }

    private var state: State = State.Idle

    init {
        EventBus.getDefault().register(this)
    }

    fun evaluateOrgAccess(orgId: String, resultCallback: (OrgAccessResult) -> Unit) {
        val request = AccessRequest(orgId, resultCallback)
        when (val state = state) {
            is State.Idle -> {
                // Consents must be loaded before evaluating, because the SSO consent check in
                // processOrgAccessRequest reads them; the queue waits for DidUpdateUserDataEvent.
                if (accountManager.isUserLoggedIn() && accountManager.getAccount(false).consents == null) {
                    this.state = State.UpdatingUserData(listOf(request))
                    accountStatusUpdater.updateUserData(true)
                } else {
                    processNextOrgAccessRequest(listOf(request))
                }
            }
            is State.UpdatingUserData -> {
                this.state = state.copy(accessRequests = state.accessRequests.plus(request))
            }
            is State.EvaluatingAccess -> {
                this.state = state.copy(accessRequests = state.accessRequests.plus(request))
            }
        }
    }

    /**
     * Suspends until the callback-based overload delivers a result, so suspending callers share
     * the same queue.
     */
    suspend fun evaluateOrgAccess(orgId: String): OrgAccessResult {
        return suspendCancellableCoroutine { continuation ->
            evaluateOrgAccess(orgId) { result ->
                continuation.resume(result)
            }
        }
    }

    private fun processNextOrgAccessRequest(accessRequests: List<AccessRequest>) {
        val accessRequest = accessRequests.firstOrNull()
        if (accessRequest != null) {
            // LAZY start ensures state becomes EvaluatingAccess with this job before the body
            // runs, which the state checks inside the body depend on.
            val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
                processOrgAccessRequest(accessRequest)
                // State is read again after the suspending work, because requests may have been
                // appended meanwhile or a reset may have set it to Idle, which ends the chain.
                val state = state
                if (state is State.EvaluatingAccess) {
                    processNextOrgAccessRequest(state.accessRequests)
                }
            }
            // Example: for a list [A, B], A is launched here and the state keeps [B] for the next
            // round.
            state = State.EvaluatingAccess(accessRequests.drop(1), job)
            job.start()
        } else {
            state = State.Idle
        }
    }

    private suspend fun processOrgAccessRequest(accessRequest: AccessRequest) {
        val account = accountManager.getAccount(false)
        val orgId = accessRequest.orgId

        if (!accountManager.isUserLoggedIn()) {
            accessRequest.resultCallback(OrgAccessResult.AccessDeniedNoAccess(accessRequest.orgId))
            return
        }

        if (account.hasAccessToNonIndividualOrg(orgId)) {
            // An SSO-provisioned account with no recorded shown date for the internal marketing
            // consent is denied with a null token.
            val requireConsentsToLogin = account.isSsoProvisioned && !wasInternalMarketingConsentShown(account.consents)

            if (requireConsentsToLogin) {
                accessRequest.resultCallback(OrgAccessResult.AccessDeniedNoConsents(accessRequest.orgId, null))
            } else {
                accessRequest.resultCallback(OrgAccessResult.AccessGranted(accessRequest.orgId))
            }
        } else {
            // User is not part of the org, check if there is an invite:
            val userUuid = account.uuid ?: ""
            val invite = syvaVelRepository.findSsoInvite(userUuid, accessRequest.orgId)
            if (invite != null) {
                // The callback only runs if evaluation is still active after the invite lookup; a
                // null invite token is passed on as an empty string.
                if (this.state is State.EvaluatingAccess) {
                    accessRequest.resultCallback(OrgAccessResult.AccessDeniedNoConsents(accessRequest.orgId, invite.token ?: ""))
                }
            } else {
                accessRequest.resultCallback(OrgAccessResult.AccessDeniedNoAccess(accessRequest.orgId))
            }
        }

    }

    /**
     * Cancelling the job stops the processing chain, and the queued requests are discarded with
     * the old state.
     */
    private fun reset() {
        (state as? State.EvaluatingAccess)?.job?.cancel()
        state = State.Idle
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogIn(event: DidLoginEvent) {
        reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: DidLogoutEvent) {
        reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserData(event: DidUpdateUserDataEvent) {
        (state as? State.UpdatingUserData)?.let {
            // The event is ignored unless the queue is waiting for a refresh.
            processNextOrgAccessRequest(it.accessRequests)
        }
    }

    fun wasInternalMarketingConsentShown(consents: ConsentsModel?): Boolean {
        // True only when consents, internalMarketing and shownDate are all non-null.
        return consents?.internalMarketing?.shownDate != null
    }
}
