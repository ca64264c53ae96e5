package app.user

import app.network.result.ApiResult
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoModel

/**
 * Loads the public profile of a user, as verified profiles and campaign owners show it.
 */
interface VerifiedProfileRepository {
    suspend fun loadUser(userId: String): ApiResult<DorlaNoModel>
}
