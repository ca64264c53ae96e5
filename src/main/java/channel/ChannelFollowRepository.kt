/*
 * Tracks whether the logged-in account follows a given channel and keeps the latest answer in one
 * MutableStateFlow that both follow and refreshFollowState write. Each method first looks up the
 * account uuid and stops early when there is none. follow sets LOADING, posts the request, and
 * ends in FOLLOWING or GENERIC_ERROR. refreshFollowState reads the server's status and stores it
 * only when the call yields a value.
 */
package channel

import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.account.AccountManager
import app.network2.ChannelFollowService

class ChannelFollowRepository @Inject constructor(
    private val accountManager: AccountManager,
    private val followChannelService: ChannelFollowService,
) {

    private val mutableState = MutableStateFlow(FollowState.UNKNOWN)
    private val state: StateFlow<FollowState> = mutableState

    private suspend fun fetchFollowing(channelId: String, uuid: String) =
        NetworkCaller.safeCall { followChannelService.getFollowing(uuid, channelId) }

    private suspend fun sendFollowRequest(channelId: String, uuid: String) =
        followChannelService.postFollow(uuid, channelId)

    suspend fun follow(channelId: String) {
        val uuid = accountManager.getUuid() ?: return
        // Saved so that a cancelled request puts the state back instead of leaving it stuck at
        // LOADING.
        val previousState = mutableState.value
        mutableState.value = FollowState.LOADING
        val followResponse = try {
            sendFollowRequest(channelId, uuid)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still cancels; any other
            // exception becomes GENERIC_ERROR.
            mutableState.value = previousState
            throw e
        } catch (e: Exception) {
            mutableState.value = FollowState.GENERIC_ERROR
            return
        }

        // A response that arrives but is not successful is also reported as GENERIC_ERROR.
        if (followResponse.isSuccessful) {
            mutableState.value = FollowState.FOLLOWING
        } else {
            mutableState.value = FollowState.GENERIC_ERROR
        }
    }

    suspend fun refreshFollowState(channelId: String): FollowState {
        val uuid = accountManager.getUuid() ?: return FollowState.UNKNOWN
        val followResponse = fetchFollowing(channelId, uuid).valueOrNull()
        // When no value comes back, UNKNOWN is returned and the stored state is left unchanged.
        return if (followResponse != null) {
            // A null following flag counts as NOT_FOLLOWING, because only true maps to FOLLOWING.
            val newState =
                if (followResponse.following == true)  FollowState.FOLLOWING
                else FollowState.NOT_FOLLOWING

            mutableState.value = newState
            newState
        }
        else FollowState.UNKNOWN
    }

    /**
     * Suspends until the login flow emits once and returns that first value.
     */
    suspend fun awaitLoggedIn(): Boolean = accountManager.isUserLoggedInFlow().first()
}
