/*
 * Repository that patches a user through UserService with a merge-patch content type, wrapping the
 * call in callApi. A blank user id is rejected before any network call. It is reported to the
 * crash reporter and returned as a validation error result.
 */
package user

import javax.inject.Inject
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.crashreporting.CrashReporter
import app.network.UserService
import no.ixbevan.renvoria.android.data.model.user.UpdateUserRequestModel
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.network.result.ApiResult

class UserRepository @Inject constructor(
    private val service: UserService,
) : ApiRepository(),
    UserDataSource {
    companion object;

    override suspend fun patchUser(
        userId: String,
        model: UpdateUserRequestModel,
    ): ApiResult<Unit> {
        if (userId.isBlank()) {
            CrashReporter.captureMessageWithSampleRate("Patch user data: User id is blank")
            return ApiResult.Error(error = ApiError.ValidationError.toRetrofitError(description = "Patch user data: User id is blank"))
        }
        return callApi {
            service.patchUser("application/merge-patch+json", userId, model)
        }
    }
}
