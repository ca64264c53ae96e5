/*
 * Holds paged related course entities, starting from an empty paging stream.
 */
package rk

import androidx.paging.PagingData
import app.badges.CourseEntitiesData
data class RelatedCoursesUiData(
    val pagingData: PagingData<CourseEntitiesData> = PagingData.empty(),
)
