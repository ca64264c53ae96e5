/*
 * Two suspend calls share one path per user and channel: GET reads the follow relation, and PUT
 * creates it.
 */
package app.network2

import no.ixbevan.renvoria.android.restapi.models.ChannelFollowModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Follow relations between a user and a channel (follow-service v2).
 */
interface ChannelFollowService {
    @Headers("CALL: getFollowing")
    @GET("users/{userId}/following/channels/{channelId}")
    suspend fun getFollowing(@Path("userId") userId: String, @Path("channelId") channelId: String): ChannelFollowModel

    /**
     * PUT sends no body; the raw Response lets the caller check the status without a returned
     * model.
     */
    @Headers("CALL: postFollow")
    @PUT("users/{userId}/following/channels/{channelId}")
    suspend fun postFollow(@Path("userId") userId: String, @Path("channelId") channelId: String): Response<Unit>
}
