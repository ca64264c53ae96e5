/*
 * One study group member: ids, avatar metadata, status, roles and names, each nullable, so every
 * reader must handle absence.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class StudyGroupMemberDto(
    val userId: String?,
    val memberId: String?,
    val avatar: RenvoriaImageMetadataModel?,
    val status: String?,
    val roles: List<String>?,
    val username: String?,
    val name: String?
)
