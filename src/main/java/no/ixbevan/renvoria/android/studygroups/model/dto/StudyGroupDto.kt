/*
 * Holds one study group as a flat data record, with its members, current member, settings,
 * challenge aggregations and folders nested as other record types or lists.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and readers must treat each field as possibly absent.
 */
@Keep
data class StudyGroupDto(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val description: String? = null,
    val logo: RenvoriaImageMetadataModel? = null,
    val members: StudyGroupMemberDtoListWrapper? = null,
    val currentMember: StudyGroupMemberDto? = null,
    val settings: StudyGroupSettingsDto? = null,
    val creatorUserId: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val inviteCode: String? = null,
    val maxMembers: Int? = null,
    val challengesAggregations: StudyGroupChallengeAggregationsDto? = null,
    val organisationId: String? = null,
    val organisationName: String? = null,
    val folders: List<RenvoriaFolderModel>? = null
)
