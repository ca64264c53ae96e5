package app.network

import no.ixbevan.renvoria.android.data.model.user.UpdateUserRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * User endpoints on the create host's REST API.
 */
interface UserService {
    /**
     * contentType is the merge-patch type, so only the fields present in the model change.
     */
    @Headers("CALL: patchUser")
    @PATCH("users/{userId}")
    suspend fun patchUser(@Header("Content-Type") contentType: String, @Path("userId") userId: String, @Body model: UpdateUserRequestModel)

    /**
     * Hands the stub user's data over to the signed-in user.
     */
    @Headers("CALL: resetStubUser")
    @POST("users/{userId}/stub/{stubUserId}/reset")
    suspend fun resetStubUser(@Path("stubUserId") stubUserId: String, @Path("userId") userId: String): Response<Unit>
}
