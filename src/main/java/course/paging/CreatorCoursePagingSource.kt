package course.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.badges.CourseEntitiesData
import app.course.CourseService
import errors2.ServiceException
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import java.io.IOException

/**
 * The campaign courses of one creator, page by page through the response cursor (the related
 * courses of a course screen). Loads and errors as CampaignCoursePagingSource does.
 */
class CreatorCoursePagingSource(
    private val courseService: CourseService,
    private val searchQuery: String?,
    private val onlyPublic: Boolean,
    private val creatorUserId: String?
) : PagingSource<String, CourseEntitiesData>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CourseEntitiesData> {
        return try {
            val response = courseService.getCreatorCourses(searchQuery, onlyPublic, creatorUserId, params.key)
            val entities = response.getEntities().mapModelToData()
            // A null cursor from the response ends the list; paging runs forward only.
            LoadResult.Page(data = entities, prevKey = null, nextKey = response.cursor)
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        } catch (exception: ServiceException) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<String, CourseEntitiesData>): String? = null
}
