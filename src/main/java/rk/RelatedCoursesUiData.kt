package rk

import androidx.paging.PagingData
/**
 * Defaults to empty paging data so the list renders with nothing before loading.
 */
data class RelatedCoursesUiData(
    val pagingData: PagingData<CourseRecommendationItemData> = PagingData.empty(),
)
