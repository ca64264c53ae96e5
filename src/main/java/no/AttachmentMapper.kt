/*
 * Turns a group post attachment model into an ActivityFeedAttachment by switching on its type and
 * casting it to the matching model subclass. The challenge, renvoria and course-instance branches
 * hand their content to ChallengeMapper, GroupsLoader and CourseInstanceMapper, and the first two
 * of these suspend, which is why mapAttachment is a suspend function. A branch whose content is
 * null yields null rather than an attachment.
 */
package no

import app.activityfeed3.ActivityFeedAttachment
import app.session2.CourseInstanceMapper
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentBaseModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentChallengeModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentCourseInstanceModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentCourseModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentRenvoriaModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentType

object AttachmentMapper {
    suspend fun mapAttachment(model: GroupPostAttachmentBaseModel): ActivityFeedAttachment? {
        // Each cast below assumes the type field matches the runtime class, so a model whose type
        // and class disagree throws ClassCastException instead of returning null.
        return when (model.type) {
            GroupPostAttachmentType.CHALLENGE,
            GroupPostAttachmentType.ENRICHED_CHALLENGE -> {
                val challengeContent =
                    (model as GroupPostAttachmentChallengeModel).content ?: return null
                ActivityFeedAttachment.ChallengeAttachment(
                    challenge = ChallengeMapper.toChallengeItem(challengeContent)
                )
            }

            GroupPostAttachmentType.RENVORIA -> {
                val renvoriaContent = (model as GroupPostAttachmentRenvoriaModel).content ?: return null
                // This stores the renvoria before reading it back; if the read finds nothing, no
                // attachment is produced.
                val renvoriaData = GroupsLoader.fetchFolderGroups(renvoriaContent) ?: return null
                ActivityFeedAttachment.RenvoriaAttachment(renvoriaData)
            }

            GroupPostAttachmentType.COURSE_INSTANCE -> {
                val courseInstance =(model as GroupPostAttachmentCourseInstanceModel).content ?: return null
                val courseInstanceInfo =CourseInstanceMapper.toCourseInstance(courseInstance)
                // A mapped instance without an instance id is dropped, so no course-instance
                // attachment is built without one.
                if (!courseInstanceInfo.hasInstanceId()) {
                    return null
                }
                ActivityFeedAttachment.CourseInstanceAttachment(
                    courseInstanceInfo = courseInstanceInfo
                )
            }

            GroupPostAttachmentType.COURSE -> {
                val courseContent = (model as GroupPostAttachmentCourseModel).content ?: return null
                ActivityFeedAttachment.CourseAttachment(
                    courseData = courseContent.mapModelToData()
                )
            }

            // NOT_AVAILABLE still yields an attachment, the UnsupportedAttachment object, while
            // any unlisted type falls through to null below.
            GroupPostAttachmentType.NOT_AVAILABLE -> {
                ActivityFeedAttachment.UnsupportedAttachment
            }

            else -> {
                null
            }
        }
    }
}
