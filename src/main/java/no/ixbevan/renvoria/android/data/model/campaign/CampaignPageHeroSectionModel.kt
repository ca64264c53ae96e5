/*
 * Carries the campaign page's hero banner texts, action label and cover media URLs, with every
 * field nullable.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CampaignPageHeroSectionModel(
    val coverImageUrl: String?,
    val coverVideoUrl: String?,
    val title: String?,
    val description: String?,
    val actionLabel: String?,
    val mobileCoverImageUrl: String?
)
