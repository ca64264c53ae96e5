package app.network

import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The public profile of a user on the create host's REST API (UserRepository, for verified profiles).
 */
interface UserService2 {
    @GET("users/{userId}")
    suspend fun getUser(@Path("userId") userId: String, @Query("verified") verified: Boolean): DorlaNoModel
}
