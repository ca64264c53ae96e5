/*
 * Group post attachment carrying a campaign course; both the type and the content may be null.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel

@Keep
data class GroupPostAttachmentCourseModel(
    override val type: GroupPostAttachmentType?,
    val content: CampaignCourseModel?,
) : GroupPostAttachmentBaseModel
