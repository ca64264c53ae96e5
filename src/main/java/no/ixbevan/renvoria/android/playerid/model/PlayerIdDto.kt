/*
 * Joins a required organisation with an optional participant id and an optional participant user
 * id.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class PlayerIdDto(
    var organisation: OrganisationDto,
    var participantId: String?,
    var participantUserId: String?
)
