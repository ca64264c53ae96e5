/*
 * Course variant of page content, overriding type and carrying a nullable CampaignCourseModel as
 * data.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel

@Keep
data class DiscoverPageContentCourseModel(
    override val type: DiscoverPageContentType?,
    val data: CampaignCourseModel?
) : DiscoverPageContentBaseModel
