/*
 * Carries the campaign hero banner's texts and media URLs, all nullable.
 */
package app.badges

data class CampaignPageHeroSectionData(
    val coverImageUrl: String?,
    val coverVideoUrl: String?,
    val title: String?,
    val description: String?,
    val actionLabel: String?,
    val mobileCoverImageUrl: String?,
)
