/*
 * Holds two nullable Boolean flags, so each may be true, false or absent.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class OrganisationParticipantsConfigDto(
    val joinOrgAfterGame: Boolean?,
    val verifyParticipantId: Boolean?
)
