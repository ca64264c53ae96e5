/*
 * Suspending partial update of a user by id, with the outcome returned as an ApiResult.
 */
package user

import no.ixbevan.renvoria.android.data.model.user.UpdateUserRequestModel
import app.network.result.ApiResult

interface UserDataSource {
    suspend fun patchUser(
        userId: String,
        model: UpdateUserRequestModel,
    ): ApiResult<Unit>
}
