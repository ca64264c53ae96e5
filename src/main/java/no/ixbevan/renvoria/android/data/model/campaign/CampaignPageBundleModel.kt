/*
 * Holds a campaign page's title and its course models, both nullable.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CampaignPageBundleModel(
    val title: String?,
    val courses: List<CampaignPageCourseModel>?,
)
