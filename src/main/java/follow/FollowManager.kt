/*
 * Tracks whether the current account follows one user at a time and publishes the result through a
 * single LiveData that observers watch. refreshFollowState chooses between NONE and a check, and
 * the check trusts a per-user in-memory cache for an hour before asking the server. follow and
 * unfollow set state early in some cases and, on failure, emit ERROR and then restore the previous
 * value. toggleFollow reads followState, so it acts on whichever user was last checked or changed.
 */
package follow

import androidx.lifecycle.MutableLiveData
import app.api.RequestChain
import auth.AccountAuthenticator
import app.network2.FollowingService
import app.text.StringUtils
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class FollowManager(
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val followService: FollowingService,
    private val workspaceManager: RenvoriaWorkspaceManager
) {
    /**
     * One state serves every user, and setValue must run on the main thread.
     */
    val followState = MutableLiveData(FollowState.NONE)
    /**
     * Entries are overwritten per user id and never removed, and only successful server answers
     * are written here.
     */
    private val followCache = HashMap<String, FollowInstance>()

    private fun checkFollowingState(userId: String) {
        val uuid = accountManager.uuid
        // Without a usable account id, the state is NOT_FOLLOWING and no request is made.
        if (uuid == null || StringUtils.isBlank(uuid)) {
            followState.setValue(FollowState.NOT_FOLLOWING)
            return
        }

        val cachedItem = followCache[userId]
        val now = System.currentTimeMillis()

        // For an entry stored at t=0, any check before t=3,600,000 ms reuses it.
        if (cachedItem != null && now < (cachedItem.timestamp + cacheDurationMs)) {
            followState.setValue(if (cachedItem.isFollowing) FollowState.FOLLOWING else FollowState.NOT_FOLLOWING)
            return
        }

        followState.setValue(FollowState.CHECKING_FOLLOWING_STATE)

        // A successful response means the account follows the user.
        RequestChain.create(followService.isFollowingUser(uuid, userId))
            .withAuthenticator(authenticationManager)
            .onSuccess {
                updateCache(userId, true)
                followState.setValue(FollowState.FOLLOWING)
            }
            .onError {
                // Only a 404 means the user is not followed; other errors set the state to ERROR
                if (it.statusCode == 404) {
                    updateCache(userId, false)
                    followState.setValue(FollowState.NOT_FOLLOWING)
                } else {
                    followState.setValue(FollowState.ERROR)
                }
            }
            .execute()
    }

    private fun updateCache(userId: String, following: Boolean) {
        followCache[userId] = FollowInstance(following, System.currentTimeMillis())
    }

    /**
     * Following is refused for young students and selected kids profiles.
     */
    fun canFollow(): Boolean = !workspaceManager.isYoungStudentOrSelectedKidsProfile()

    fun follow(userToFollow: String) {
        val uuid = accountManager.uuid
        if (uuid == null || StringUtils.isBlank(uuid)) return

        // On this device type the button flips to following before the server answers; elsewhere
        // it changes once the server answers.
        if (RenvoriaApplication.isArcDevice()) followState.setValue(FollowState.FOLLOWING)

        RequestChain.create(followService.followUser(uuid, userToFollow))
            .withAuthenticator(authenticationManager)
            .onSuccess {
                updateCache(userToFollow, true)
                followState.setValue(FollowState.FOLLOWING)
            }
            .onError {
                // Observers see ERROR first and then NOT_FOLLOWING, which also undoes the early
                // FOLLOWING on that device type; the cache is left untouched.
                followState.setValue(FollowState.ERROR)
                followState.setValue(FollowState.NOT_FOLLOWING) }
            .execute()
    }

    /**
     * Only a null id counts as logged out, while a blank id does not.
     */
    fun isLoggedOut(): Boolean = accountManager.uuid == null

    fun unfollow(userToUnfollow: String) {
        val uuid = accountManager.uuid
        if (uuid == null || StringUtils.isBlank(uuid)) return

        // Set on every device before the request, and a success only updates the cache because the
        // state already matches.
        followState.setValue(FollowState.NOT_FOLLOWING)

        RequestChain.create(followService.unfollowUser(uuid, userToUnfollow))
            .withAuthenticator(authenticationManager)
            .onSuccess { updateCache(userToUnfollow, false) }
            .onError {
                // ERROR is followed by FOLLOWING to undo the early change.
                followState.setValue(FollowState.ERROR)
                followState.setValue(FollowState.FOLLOWING) }
            .execute()
    }

    // Unfollows a followed user and follows any other
    fun toggleFollow(userId: String) {
        // Any state other than FOLLOWING, including NONE, ERROR and CHECKING_FOLLOWING_STATE,
        // leads to follow.
        if (followState.value == FollowState.FOLLOWING) unfollow(userId) else follow(userId)
    }

    fun refreshFollowState(userId: String?) {
        if (userId != null && canFollow()) {
            checkFollowingState(userId)
        } else {
            // A null user id, or an account that may not follow, resets the state to NONE.
            followState.setValue(FollowState.NONE)
        }
    }

    companion object {
        // How long a cached follow state is trusted before asking the server again
        const val cacheDurationMs = 60 * 60 * 1000
    }
}
