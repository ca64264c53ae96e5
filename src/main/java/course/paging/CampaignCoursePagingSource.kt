/*
 * Loads courses page by page from the course service for the Paging library, using a string cursor
 * as the page key. Each load runs either the sorted query or the campaign query, depending on
 * useSorting. It maps the response entities to data objects, drops courses with empty content and
 * passes the response cursor on as the next key. I/O and service failures are returned as error
 * results rather than thrown.
 */
package course.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.badges.CourseEntitiesData
import app.course.CourseService
import app.gamemode.MarketplaceSortOption
import errors2.ServiceException
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import java.io.IOException

class CampaignCoursePagingSource(
    private val courseService: CourseService,
    private val campaignId: String?,
    private val useSorting: Boolean,
    private val collectionId: String?,
    private val languageCode: String?,
    private val sortOrder: MarketplaceSortOption?,
    private val searchQuery: String?
) : PagingSource<String, CourseEntitiesData>() {

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, CourseEntitiesData> {
        // The first load has no key, so the cursor sent is "0"; later loads send the cursor
        // returned with the previous page.
        val key = params.key ?: 0
        return try {
            // Without a sort option, the query uses the most-recent source in descending order.
            val selectRemoteCourses = if (useSorting) {
                courseService.getSortedCourses(
                    collectionId = collectionId,
                    languageCode = languageCode,
                    sortOrder = sortOrder?.source ?: MarketplaceSortOption.MOST_RECENT.source,
                    ascending = sortOrder?.ascending ?: false,
                    cursor = key.toString(),
                    searchQuery = searchQuery
                )
            } else {
                // With sorting off and no campaign id, no request is made and selectRemoteCourses
                // stays null.
                campaignId?.let {
                    courseService.getCampaignCourses(
                        it,
                        collectionId,
                        languageCode,
                        key.toString()
                    )
                }
            }
            val entities = selectRemoteCourses?.getEntities().mapModelToData()
            // Only courses whose content is known to be empty are dropped; a null course or null
            // content keeps the entry.
            val filteredEntities = entities.filter {
                !(it.course?.content?.isEmpty() ?: false)
            }
            // Paging runs forward only, since prevKey is always null. A null cursor from the
            // response ends the list.
            LoadResult.Page(
                data = filteredEntities,
                prevKey = null,
                nextKey = selectRemoteCourses?.cursor
            )
        } catch (exception: IOException) {
            // Only IOException and ServiceException become error results; any other exception
            // propagates to the caller.
            return LoadResult.Error(exception)
        } catch(exception: ServiceException) {
            return LoadResult.Error(exception)
        }
    }

    /**
     * Uses the id of the course nearest the anchor position as the refresh key, or null when there
     * is no anchor or no item near it.
     */
    override fun getRefreshKey(state: PagingState<String, CourseEntitiesData>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestItemToPosition(anchorPosition)
            anchorPage?.course?.id
        }
    }

    /**
     * Tells the Paging library that this source supports jumping to distant positions.
     */
    override val jumpingSupported = true
}
