package app.badges

/**
 * entities may be null, unlike PremiumContentData, so handle null and empty lists.
 */
data class PurchasedCoursesContentData(
    val entities: List<CourseEntitiesData>?,
    val totalHits: Int?,
    val pageTimestamp: Long?,
    val cursor: String?
)
