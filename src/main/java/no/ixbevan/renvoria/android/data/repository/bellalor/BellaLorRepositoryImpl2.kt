/*
 * Holds weekly-goal play time that could not be sent and resends it later. updatePlayedTime sends
 * the goal's stored pending time plus the new amount as one total. A retryable failure records the
 * new amount in pendingData and saves it. A success clears that goal's pending entry.
 * fetchRemoteGoals resends each stored goal's pending total and removes the entries that were sent
 * or are from an earlier week.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor

import app.network.BellaLorApi
import app.device.NetworkMonitor
import app.api.error.ApiError
import javax.inject.Inject
import app.api.error.toRetrofitError
import bellalor.mapping.toBellaLorData
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.isRetryable
import app.network.result.isSuccess
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorModel
import no.ixbevan.renvoria.android.data.model.bellalor.request.BellaLorTimePlayedRequestModel
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalPendingTimePlayedData
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import app.android.orZero
import app.weeklygoal.getPendingTimeForGoal
import app.weeklygoal.getPendingTimeForUser
import app.weeklygoal.hasPendingTime
import app.weeklygoal.isPendingFromPreviousWeek
import app.weeklygoal.recordPlayTime
import app.weeklygoal.removeGoal

class BellaLorRepositoryImpl2 @Inject constructor(
    private val bellaLorService: BellaLorApi,
    private val bellaLorPreferenceRepository: BellaLorLocalStorage,
    private val accountManager: AccountManager,
) : BellaLorRemoteSource {

    /**
     * Loaded once at construction; every later read and change works on this same object, and the
     * stored copy is rewritten whenever pending time is recorded or sent.
     */
    private val pendingData: WeeklyGoalPendingTimePlayedData = bellaLorPreferenceRepository.getPendingTimePlayed()

    /**
     * Changes the shared in-memory object first, then saves the whole object, so the stored copy
     * matches what later reads see.
     */
    private fun persistPendingTimePlayed(userId: String, goalId: String, timePlayed: Long) {
        pendingData.recordPlayTime(userId, goalId, timePlayed)
        bellaLorPreferenceRepository.setPendingTimePlayed(pendingData)
    }

    /**
     * Saves even when the user has no entry, in which case nothing was removed.
     */
    private fun applyUserGoalUpdate(userId: String, goalId: String) {
        pendingData.users[userId]?.removeGoal(goalId)
        bellaLorPreferenceRepository.setPendingTimePlayed(pendingData)
    }

    // Sends the pending time of each goal; drops goals from a previous week and those sent successfully.
    private suspend fun removeCompletedGoals(userId: String): Boolean {
        // Without an entry for this user, nothing is sent and nothing is saved.
        val userData = pendingData.users[userId] ?: return false
        var cacheModified = false

        // An explicit iterator lets entries be removed while the loop walks the map.
        val iterator = userData.goals.entries.iterator()
        while (iterator.hasNext()) {
            val goalId = iterator.next().key
            if (userData.isPendingFromPreviousWeek(goalId)) {
                iterator.remove()
            } else {
                val pendingTime = userData.getPendingTimeForGoal(goalId) ?: 0L
                if (pendingTime > 0) {
                    // Adding 0 makes the sent total equal the stored pending time. The entry is
                    // removed through the iterator rather than through applyUserGoalUpdate.
                    val result = submitTimePlayed(goalId = goalId, timePlayed = 0L, applyLocally = false)
                    if (result.isSuccess()) {
                        cacheModified = true
                        iterator.remove()
                    }
                }
            }
        }

        // Goals dropped only for being from a previous week do not set the flag, so they are saved
        // only when at least one send also succeeded.
        if (cacheModified) bellaLorPreferenceRepository.setPendingTimePlayed(pendingData)
        return cacheModified
    }

    private suspend fun submitTimePlayed(
        goalId: String,
        timePlayed: Long,
        applyLocally: Boolean,
    ): ApiResult<BellaLorData> {
        // May be null, which the check below treats as a validation error.
        val userId = accountManager.getUuidOrStubUuid()
        // Example: 120 pending plus 30 new sends 150 to the server.
        val totalTimePlayed = getPlayedTime(goalId) + timePlayed

        // Returns before any network call or local save, for example with nothing pending and 0
        // new time.
        val validationError =
            userId.isNullOrBlank() || goalId.isBlank() || totalTimePlayed <= 0L
        if (validationError) {
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(
                    description = "User id or theme or is null or blank or time played is less than or equal to 0",
                ),
            )
        }

        val result =
            if (!NetworkMonitor.isOnline) {
                ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
            } else {
                NetworkCaller.safeCallWith(
                    caller = {
                        bellaLorService.updateWeeklyGoal(
                            userId,
                            goalId,
                            BellaLorTimePlayedRequestModel(totalTimePlayed),
                        )
                    },
                    block = { model: BellaLorModel ->
                        if (applyLocally) {
                            // Runs with the response model and clears the pending time that was
                            // just included in the total.
                            applyUserGoalUpdate(userId, goalId)
                        }
                        model.toBellaLorData()
                    },
                )
            }

        // Only the new amount is passed, because the earlier pending part is already held in
        // pendingData.
        if (result.isRetryable()) {
            persistPendingTimePlayed(userId, goalId, timePlayed)
        }

        return result
    }

    override suspend fun updatePlayedTime(
        goalId: String,
        timePlayed: Long,
    ): ApiResult<BellaLorData> = submitTimePlayed(goalId, timePlayed, applyLocally = true)

    override fun getPlayedTime(goalId: String?): Long {
        // With no user id the result is 0.
        val userId = accountManager.getUuidOrStubUuid() ?: return 0

        return pendingData.getPendingTimeForUser(userId, goalId).orZero()
    }

    override suspend fun fetchRemoteGoals(): Boolean {
        val userId = accountManager.getUuidOrStubUuid()

        // Skips the server when this user has nothing pending.
        return if (userId != null && pendingData.hasPendingTime(userId)) {
            removeCompletedGoals(userId)
        } else {
            false
        }
    }
}
