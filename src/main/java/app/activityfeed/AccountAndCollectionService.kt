package app.activityfeed

import app.activityfeed3.ActivityFeedEnrichedData
import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedModel

/**
 * Both methods suspend: the feed is enriched from the server.
 */
interface AccountAndCollectionService {
    suspend fun loadActivityFeed(list: List<RawFeedModel>): ApiResult<List<ActivityFeedEnrichedData>>

    suspend fun loadEnrichedActivityFeed(objectId: String, locale: String, activityId: String): ApiResult<List<ActivityFeedEnrichedData>>
}
