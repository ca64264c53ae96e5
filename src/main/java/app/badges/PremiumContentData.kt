/*
 * Bundles a non-null entity list with nullable total hits, timestamp and cursor.
 */
package app.badges

data class PremiumContentData(
    val entities: List<CourseEntitiesData>,
    val totalHits: Int?,
    val pageTimestamp: Long?,
    val cursor: String?
)
