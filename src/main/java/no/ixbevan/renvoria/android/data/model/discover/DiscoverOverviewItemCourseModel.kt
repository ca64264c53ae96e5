/*
 * Course variant of an overview item: it overrides type and sharedInGroups from the
 * DiscoverOverviewItemBaseModel interface and adds a nullable groupCourse.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel

@Keep
data class DiscoverOverviewItemCourseModel(
    override val type: DiscoverOverviewItemType?,
    override val sharedInGroups: List<DiscoverOverviewGroupInfoModel>?,
    val groupCourse: CampaignCourseModel?
) : DiscoverOverviewItemBaseModel
