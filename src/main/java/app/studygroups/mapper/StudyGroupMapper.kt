/*
 * Converts study groups between REST DTOs and app entities. toStudyGroup fills the entity from a
 * DTO, handing members, images and case-insensitive type and status lookups to the helpers below.
 * toDto carries back only id, name, logo and a fixed study type. Missing optional fields become
 * null, empty lists or zero rather than errors.
 */
package app.studygroups.mapper

import app.group.access.GroupMemberStatus
import app.group.access.GroupPermission
import app.group.access.GroupType
import app.group.access.WorkGroupType
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.TopicModel
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupDto
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupMemberDto
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupSettingsDto

/**
 * The !! throws NullPointerException if the DTO id is null.
 */
fun StudyGroupDto.toStudyGroup(): StudyGroup =
    StudyGroup(id = this@toStudyGroup.id!!, code = code, name = name).apply {
        description = this@toStudyGroup.description
        image = logo?.toImageMetadata()
        groupType = mapGroupType()
        workGroupType = mapWorkGroupType()
        // A null members page gives an empty list here and a null totalMembers below.
        members = this@toStudyGroup.members?.entities?.toStudyGroupMembers() ?: emptyList()
        currentMember = this@toStudyGroup.currentMember?.toStudyGroupMember()
        totalMembers = this@toStudyGroup.members?.totalHits
        creatorUserId = this@toStudyGroup.creatorUserId
        createdTimestamp = this@toStudyGroup.created
        updatedTimestamp = this@toStudyGroup.modified
        // Overwrites the code passed to the constructor, so the entity keeps inviteCode instead of
        // the DTO's code.
        code = this@toStudyGroup.inviteCode
        maxMembers = this@toStudyGroup.maxMembers
        // Without aggregations both counts default to 0.
        activeChallengesNotFinished = this@toStudyGroup.challengesAggregations?.activeAndNotFinishedCount ?: 0
        lastTimeLeaderboardWasUpdated = this@toStudyGroup.challengesAggregations?.leaderboardTimestamp ?: 0
        deleted = false
        organisationId = this@toStudyGroup.organisationId
        organisationName = this@toStudyGroup.organisationName
        memberRolesStringList = this@toStudyGroup.settings?.memberRoles
    }

private fun StudyGroupDto.mapGroupType(): GroupType? =
    when (settings?.groupType?.lowercase()) {
        GroupType.WORK.value -> GroupType.WORK
        GroupType.STUDY.value -> GroupType.STUDY
        else -> null
    }

private fun StudyGroupDto.mapWorkGroupType(): WorkGroupType? =
    when (settings?.workGroupType?.lowercase()) {
        WorkGroupType.TRAINING.value -> WorkGroupType.TRAINING
        WorkGroupType.STANDARD.value -> WorkGroupType.STANDARD
        else -> null
    }

/**
 * Only id, name and logo travel back, and groupType is always STUDY whatever the entity's own
 * groupType is.
 */
fun StudyGroup.toDto(): StudyGroupDto =
    StudyGroupDto(
        id = id,
        name = name,
        logo = image?.toImageMetadataModel(),
        settings = StudyGroupSettingsDto(
            groupType = GroupType.STUDY.value,
        ),
    )

private fun StudyGroupMemberDto.mapStatus(): GroupMemberStatus? =
    GroupMemberStatus.fromValue(this.status)

private fun StudyGroupMemberDto.mapRoles(): List<GroupPermission> =
    roles?.filterNotNull()?.mapNotNull { GroupPermission.fromValue(it) } ?: emptyList()

fun RenvoriaImageMetadataModel?.toImageMetadata(): ImageMetadata? =
    this?.let { ImageMetadata(it) }

fun ImageMetadata.toImageMetadataModel(): RenvoriaImageMetadataModel =
    RenvoriaImageMetadataModel(this)

fun StudyGroupMemberDto.toStudyGroupMember(): StudyGroupMember =
    StudyGroupMember(
        userId = this.userId,
        memberId = this.memberId,
        avatar = this.avatar?.toImageMetadata(),
        status = mapStatus(),
        roles = mapRoles(),
        username = this.username,
        name = this.name,
    )

fun List<StudyGroupMemberDto>.toStudyGroupMembers(): List<StudyGroupMember> =
    this.map { it.toStudyGroupMember() }

/**
 * A null topic list yields an empty list; each label is turned into text with toString().
 */
fun List<TopicModel>?.topicLabels(): List<String> = this?.map { it.label.toString() } ?: emptyList()
