package app.network2

import no.ixbevan.renvoria.android.restapi.models.SolterexAvatarResponsePayload
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The Solterex avatar host; the token comes with the "bearer " prefix already set by the caller.
 */
interface SolterexService {
    @GET("avatar")
    suspend fun fetchAvatar(@Header("Authorization") authorization: String): Response<SolterexAvatarResponsePayload>?
}
