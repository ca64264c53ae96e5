/*
 * Declares one Retrofit call that enriches activity feed entries: each id in the array is sent as
 * its own id query parameter.
 */
package app.network

import no.ixbevan.renvoria.android.data.model.activityfeed.ActivityFeedEnrichedModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ActivityFeedApi {

    @Headers("CALL: ActivityFeed")
    @GET("activity-feed/api/v2/enrich")
    suspend fun enrichActivityFeed(@Query("id") ids: Array<String>): List<ActivityFeedEnrichedModel>
}
