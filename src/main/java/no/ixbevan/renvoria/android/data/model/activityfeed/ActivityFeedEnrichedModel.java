/*
 * Immutable record for one activity-feed entry, filled in by a single constructor call and read
 * only through getters. Its type uses the same RawFeedElementType values as RawFeedModel, and its
 * initiator is an ActivityFeedInitiatorModel. Fields span course, group-post, media and timing
 * details. Nothing here ties which fields are set to a given type. Every field is a reference
 * type, including the boxed Long, Integer and Boolean ones, so readers must allow for null in any
 * of them.
 */
package no.ixbevan.renvoria.android.data.model.activityfeed;

import androidx.annotation.Keep;

import java.util.List;

import app.badges.SerializedContentCategory;

import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto;
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus;
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentBaseModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel;

@Keep
public final class ActivityFeedEnrichedModel {
    public static final int $stable = 8;
    private final List<CourseContentDto> content;
    private final String courseId;
    private final Integer courseReadTime;
    private final SerializedContentCategory courseType;
    /**
     * emitted, startTime and endTime are boxed Long values. Reading one into a primitive long
     * throws NullPointerException when it is null.
     */
    private final Long emitted;
    private final Long endTime;
    private final String groupName;
    private final String id;
    private final RenvoriaImageMetadataModel image;
    private final ActivityFeedInitiatorModel initiator;
    private final RenvoriaMediaModel media;
    /**
     * This is a three-state flag: true, false or null. A check such as if
     * (getMultipleAttachments()) throws on null, so compare with Boolean.TRUE instead.
     */
    private final Boolean multipleAttachments;
    private final String objectId;
    private final String organisationId;
    private final ParticipationStatus participationStatus;
    private final String postContent;
    private final Integer questionsCount;
    private final String recipientId;
    private final Long startTime;
    private final String title;
    private final List<String> topics;
    private final RawFeedElementType type;
    private final GroupPostAttachmentBaseModel attachment;

    /**
     * The parameter order (id, courseId, courseType, type, initiator, ...) differs from the field
     * order above, and many neighbouring parameters share a type. Passing objectId and
     * organisationId in swapped order still compiles, because both are String, and silently stores
     * wrong data. Match arguments to the parameter list, not to the fields.
     */
    public ActivityFeedEnrichedModel(String id, String courseId, SerializedContentCategory courseType, RawFeedElementType type, ActivityFeedInitiatorModel initiator, String objectId, String organisationId, Long emitted, String recipientId, String title, RenvoriaImageMetadataModel image, RenvoriaMediaModel media, Integer questionsCount, Long startTime, Long endTime, Integer courseReadTime, ParticipationStatus participationStatus, List<CourseContentDto> content, List<String> topics, String postContent, GroupPostAttachmentBaseModel attachment, Boolean multipleAttachments, String groupName) {
        this.id = id;
        this.courseId = courseId;
        this.courseType = courseType;
        this.type = type;
        this.initiator = initiator;
        this.objectId = objectId;
        this.organisationId = organisationId;
        this.emitted = emitted;
        this.recipientId = recipientId;
        this.title = title;
        this.image = image;
        this.media = media;
        this.questionsCount = questionsCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.courseReadTime = courseReadTime;
        this.participationStatus = participationStatus;
        // The content and topics lists are stored as passed, with no copy. Later changes made by
        // the caller to those lists show up through getContent and getTopics.
        this.content = content;
        this.topics = topics;
        this.postContent = postContent;
        this.attachment = attachment;
        this.multipleAttachments = multipleAttachments;
        this.groupName = groupName;
    }

    public final GroupPostAttachmentBaseModel getAttachment() {
        return this.attachment;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what this model
     * holds.
     */
    public final List<CourseContentDto> getContent() {
        return this.content;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final Integer getCourseReadTime() {
        return this.courseReadTime;
    }

    public final SerializedContentCategory getCourseType() {
        return this.courseType;
    }

    public final Long getEmitted() {
        return this.emitted;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getId() {
        return this.id;
    }

    public final RenvoriaImageMetadataModel getImage() {
        return this.image;
    }

    public final ActivityFeedInitiatorModel getInitiator() {
        return this.initiator;
    }

    public final RenvoriaMediaModel getMedia() {
        return this.media;
    }

    /**
     * May return null, and so may every other getter in this class.
     */
    public final Boolean getMultipleAttachments() {
        return this.multipleAttachments;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final String getOrganisationId() {
        return this.organisationId;
    }

    public final ParticipationStatus getParticipationStatus() {
        return this.participationStatus;
    }

    public final String getPostContent() {
        return this.postContent;
    }

    public final Integer getQuestionsCount() {
        return this.questionsCount;
    }

    public final String getRecipientId() {
        return this.recipientId;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<String> getTopics() {
        return this.topics;
    }

    public final RawFeedElementType getType() {
        return this.type;
    }
}
