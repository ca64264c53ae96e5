/*
 * Fetches the user's weekly goals from BellaLorApi and caches any successful result in local
 * storage. Connectivity is checked before the user id, so an offline call returns NoInternetError
 * even when the id is blank.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.device.NetworkMonitor
import javax.inject.Inject
import bellalor.mapping.toBellaLorWrapperData
import app.network.BellaLorApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData

class BellaLorRepositoryImpl @Inject constructor(
    private val bellaLorService: BellaLorApi,
    private val preferenceRepository: BellaLorLocalStorage,
    private val accountManager: AccountManager
) : BellaLorFetcher {

    override suspend fun fetchBellaLor(): ApiResult<BellaLorWrapperData> {
        val userId = accountManager.getUuidOrStubUuid()

        val result = when {
            !NetworkMonitor.isOnline -> {
                ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
            }
            userId.isNullOrBlank() -> {
                ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "User id is null or blank"))
            }
            else -> {
                // The raw response is converted by toBellaLorWrapperData, passed as the block
                // argument, so the result carries the app model rather than the network model.
                NetworkCaller.safeCallWith(
                    caller = { bellaLorService.getBellaLor(userId) },
                    block = { it.toBellaLorWrapperData() }
                )
            }
        }
        // Only a result carrying a value is written through setGoalsWrapper; errors leave the
        // previously cached wrapper in place.
        result.valueOrNull()?.let { data ->
            preferenceRepository.setGoalsWrapper(data)
        }

        return result
    }
}
