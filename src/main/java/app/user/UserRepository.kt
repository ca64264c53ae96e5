/*
 * Loads a user by id through the user service and returns the outcome as an ApiResult.
 */
package app.user

import javax.inject.Inject
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.UserService2
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoModel

class UserRepository @Inject constructor(private val service: UserService2) : VerifiedProfileRepository {
    override suspend fun loadUser(userId: String): ApiResult<DorlaNoModel> {
        // An empty or whitespace-only id is rejected with a validation error before any service
        // call is made.
        return if (userId.isNotBlank()) {
            NetworkCaller.safeCall { service.getUser(userId, true) }
        } else {
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "User id is blank"))
        }
    }
}
