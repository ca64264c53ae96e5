/*
 * Builds display-ready activity-feed entries by combining three sources: enrichment records from
 * the feed API, reaction info from the interactions repository, and comment counts from the same
 * repository. Each public loader starts the three fetches concurrently inside a coroutineScope,
 * awaits them all, and fails only when the enrichment call fails. Missing reactions default to
 * empty data and missing counts to zero. The single-item loader looks up reactions and counts by
 * objectId, while the list loader matches enrichment records to raw items by id and looks up
 * reactions and counts by each raw item's activityId.
 */
package app.activityfeed

import app.activityfeed2.mapEnrichedFeedElement
import app.activityfeed2.mapLocalizedFeedElement
import app.activityfeed3.ActivityFeedEnrichedData
import app.android.isNotBlank
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.device.NetworkMonitor
import app.network.ActivityFeedApi
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.storage2.InteractionsRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.model.activityfeed.ActivityFeedEnrichedModel
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedModel
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import reactions3.ReactionsInfoData
import timber.log.Timber

class ActivityFeedRepositoryImpl @Inject constructor(
    private val service: ActivityFeedApi,
    private val interactionsRepository: InteractionsRepository
) : ApiRepository(), AccountAndCollectionService {

    private suspend fun fetchInteractionsByIds(
        items: List<RawFeedModel>
    ): ApiResult<List<ActivityFeedEnrichedModel>> {
        // A null id throws here, so callers must pass items whose id is set; loadActivityFeed
        // passes only items that survived its blank check.
        val ids = items.map { it.id!! }
        return callApi(
            block = { service.enrichActivityFeed(ids.toTypedArray()) },
            transform = { it }
        )
    }

    /**
     * Returns reaction info for a single object, keyed by the given objectId.
     */
    private suspend fun fetchInteractionsForItemCached(objectId: String): Map<String, ReactionsInfoData> =
        interactionsRepository.fetchReactionsInfo(
            mapOf(objectId to InteractionsObjectType.ACTIVITY_FEED_ITEM)
        )

    /**
     * Because associate is used, raw items that share an activityId become one request entry, and
     * the last of them wins.
     */
    private suspend fun fetchInteractionsMapForItems(items: List<RawFeedModel>): Map<String, ReactionsInfoData> =
        interactionsRepository.fetchReactionsInfo(
            items.associate { it.activityId!! to InteractionsObjectType.ACTIVITY_FEED_ITEM }
        )

    /**
     * Returns the comment count for a single object, keyed by the given objectId.
     */
    private suspend fun fetchInteractionForItem(objectId: String): Map<String, Int> =
        interactionsRepository.fetchCommentsCounts(
            mapOf(objectId to InteractionsObjectType.ACTIVITY_FEED_ITEM)
        )

    private suspend fun fetchInteractionsForItems(items: List<RawFeedModel>): Map<String, Int> =
        interactionsRepository.fetchCommentsCounts(
            items.associate { it.activityId!! to InteractionsObjectType.ACTIVITY_FEED_ITEM }
        )

    private suspend fun fetchInteractionsForSingleId(activityId: String): ApiResult<List<ActivityFeedEnrichedModel>> =
        callApi(
            block = { service.enrichActivityFeed(arrayOf(activityId)) },
            transform = { it }
        )

    override suspend fun loadEnrichedActivityFeed(
        objectId: String,
        locale: String,
        activityId: String
    ): ApiResult<List<ActivityFeedEnrichedData>> = coroutineScope {
        // All three requests run at once. If one of them throws, coroutineScope cancels the other
        // two and rethrows the exception.
        val activityFeedDeferred = async { fetchInteractionsForSingleId(activityId) }
        val reactionsForSingleItemDeferred = async { fetchInteractionsForItemCached(objectId) }
        val commentsCountForSingleItemDeferred = async { fetchInteractionForItem(objectId) }

        val activityFeedResponse = activityFeedDeferred.await()
        val reactionsForSingleItemResponse = reactionsForSingleItemDeferred.await()
        val commentsCountForSingleItemResponse = commentsCountForSingleItemDeferred.await()

        // Only the enrichment call can turn the result into an Error, because the reaction and
        // count lookups return plain maps.
        if (!activityFeedResponse.isSuccess()) {
            return@coroutineScope ApiResult.Error(activityFeedResponse.errorOrNull())
        }

        // Each returned record gets the same reactions and count for objectId. For example, two
        // records with a stored count of 4 both get 4. If there is no success value, the result is
        // an empty Success.
        val enrichedData = activityFeedResponse.valueOrNull()?.map { item ->
            val reactionsInfoData = reactionsForSingleItemResponse[objectId] ?: ReactionsInfoData(emptyMap(), emptySet())
            val commentsCount = commentsCountForSingleItemResponse[objectId] ?: 0
            mapEnrichedFeedElement(item, objectId, locale, reactionsInfoData, commentsCount)
        } ?: emptyList()
        ApiResult.Success(enrichedData)
    }

    override suspend fun loadActivityFeed(list: List<RawFeedModel>): ApiResult<List<ActivityFeedEnrichedData>> {
        val filteredList = list.filter {
            it.id.isNotBlank() && it.activityId.isNotBlank()
        }

        // This offline check comes after filtering and before any request, so an offline device
        // gets NoInternetError even when the filtered list would be empty.
        if (!NetworkMonitor.isOnline) {
            Timber.e("No internet connection.")
            return ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
        }

        // For example, input of three items where one has a blank activityId leaves two items,
        // which go on to the requests.
        if (filteredList.isEmpty()) {
            Timber.e("filteredRawData list is empty")
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(description = "filteredRawData is empty")
            )
        }

        return coroutineScope {
            val enrichedFeedDeferred = async { fetchInteractionsByIds(filteredList) }
            val reactionsForAllItemsDeferred = async { fetchInteractionsMapForItems(filteredList) }
            val commentsCountForAllItemsDeferred = async { fetchInteractionsForItems(filteredList) }

            val enrichedFeedResponse = enrichedFeedDeferred.await()
            val reactionsForAllItemsResponse = reactionsForAllItemsDeferred.await()
            val commentsCountForAllItemsResponse = commentsCountForAllItemsDeferred.await()

            if (!enrichedFeedResponse.isSuccess()) {
                return@coroutineScope ApiResult.Error(enrichedFeedResponse.errorOrNull())
            }

            // When raw items share an id, associateByTo keeps the last one, so each enrichment
            // record matches at most one raw item.
            val rawItemsMap = filteredList.associateByTo(HashMap()) { it.id }
            // mapNotNull drops enrichment records whose id matches no filtered raw item. The
            // output follows the order of the API response, not the input list.
            val enrichedData = enrichedFeedResponse.valueOrNull()?.mapNotNull { model ->
                val rawItem = rawItemsMap[model.id]
                rawItem?.let {
                    val reactionsInfoData = reactionsForAllItemsResponse[it.activityId] ?: ReactionsInfoData(emptyMap(), emptySet())
                    val commentsCount = commentsCountForAllItemsResponse[it.activityId] ?: 0
                    mapLocalizedFeedElement(model, it, reactionsInfoData, commentsCount)
                }
            } ?: emptyList()
            ApiResult.Success(enrichedData)
        }
    }
}
