/*
 * Group post attachment carrying a challenge; both the type and the content may be null.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.restapi.models.ChallengeModel

@Keep
data class GroupPostAttachmentChallengeModel(
    override val type: GroupPostAttachmentType?,
    val content: ChallengeModel?,
) : GroupPostAttachmentBaseModel
