package app.network;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.activityfeed.ActivityFeedEnrichedModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Fetches enriched feed entries for several ids at once.
 */
public interface ActivityFeedApi {

    @Headers("CALL: ActivityFeed")
    @GET("activity-feed/api/v2/enrich")
    Object enrichActivityFeed(@Query("id") final String[] ids,
                              final Continuation<? super List<ActivityFeedEnrichedModel>> continuation);
}
