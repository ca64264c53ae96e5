/*
 * Fetches one page of a user's results through publicUserKahoots, wrapped in ApiRepository's
 * callApi.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria

import app.network.RenvoriaListApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.network.result.ApiResult

class RenvoriaUserRepositoryImpl @Inject constructor(
    private val service: RenvoriaListApi
): ApiRepository(), RenvoriaSearchDataSource {

    public override suspend fun searchKahoots(
        username: String,
        page: Int,
        feedContext: String?,
    ): ApiResult<Any> {
        // Whitespace-only usernames count as blank and never reach the service; page and
        // feedContext are forwarded as given.
        return if (username.isBlank()) {
            getRequestValidationError("User name passed is blank")
        } else {
            callApi {
                service.publicUserKahoots(username, page, true, feedContext)
            }
        }
    }
}
