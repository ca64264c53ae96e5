/*
 * Holds the fields for the assignment intro screen: cover, author, title and organisation, plus a
 * plural resource id and the count to format it with.
 */
package app.provider.game

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.playerid.model.OrganisationDto

data class AssignmentIntroUiData(
    val id: String,
    val cover: ImageMetadata?,
    val coverImageUrl: String,
    val authorName: String,
    val authorAvatar: ImageMetadata?,
    val title: String,
    val orgData: OrganisationDto?,
    val contentPluralRes: Int,
    val contentPluralCount: Int,
    val isCourseAssignment: Boolean,
    val nickname: String?,
    val isNamerator: Boolean,
)
