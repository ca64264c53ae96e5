/*
 * Groups campaign page course summaries under an optional title.
 */
package app.badges

data class CampaignPageBundleData(
    val title: String?,
    val courses: List<CampaignPageCourseData>
)
