/*
 * Replaces the user's whole weekly-goal list on the server and returns the mapped response
 * wrapper. Checks run in order: no connectivity gives NoInternetError, then a blank user id or an
 * empty goal list gives a ValidationError, and only otherwise is the request sent.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.device.NetworkMonitor
import javax.inject.Inject
import bellalor.mapping.toBellaLorWrapperData
import app.network.BellaLorApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData
import no.ixbevan.renvoria.android.data.model.bellalor.request.BellaLorRequestModel
import no.ixbevan.renvoria.android.data.model.bellalor.request.WeeklyGoalListRequestModel

/**
 * Sends the full goal list to replaceBellaLor and does not cache the response locally.
 */
class BellaLorSubmitRepositoryImpl @Inject constructor(
    private val bellaLorService: BellaLorApi,
    private val accountManager: AccountManager
) : BellaLorSaver {

    /**
     * Because goals is typed List<*>, callers must pass BellaLorRequestModel elements; the cast
     * below is unchecked and does not verify the elements at this point.
     */
    override suspend fun saveGoals(goals: List<*>): ApiResult<BellaLorWrapperData> {
        val userId = accountManager.getUuidOrStubUuid()

        return when {
            !NetworkMonitor.isOnline -> {
                ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
            }
            // An empty list is rejected here, so the server is never asked to replace the goals
            // with nothing.
            userId.isNullOrBlank() || goals.isEmpty() -> {
                ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "User id or goal list null or blank"))
            }
            else -> {
                NetworkCaller.safeCallWith(
                    caller = {
                        bellaLorService.replaceBellaLor(
                            userId,
                            @Suppress("UNCHECKED_CAST") WeeklyGoalListRequestModel(bellaLor = goals as List<BellaLorRequestModel>)
                        )
                    },
                    block = { it.toBellaLorWrapperData() }
                )
            }
        }
    }
}
