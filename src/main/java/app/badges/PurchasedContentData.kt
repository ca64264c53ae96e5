package app.badges

/**
 * courses may be null, unlike PremiumContentData, so handle null and empty lists.
 */
data class PurchasedContentData(
    val courses: List<CampaignCourseData>?,
    val totalHits: Int?,
    val pageTimestamp: Long?,
    val cursor: String?
)
