/*
 * Describes an organisation by its id, name and logo, plus optional logo metadata, participant
 * settings, invite flow flag, brand colours and identity provider string.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.BrandColorsModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Only id is non-null, and only id, name and logo can be reassigned; every other field is
 * read-only and may be null.
 */
@Keep
data class OrganisationDto(
    var id: String,
    var name: String?,
    var logo: String?,
    val logoMetadata: RenvoriaImageMetadataModel?,
    val participantsConfig: OrganisationParticipantsConfigDto?,
    val businessInviteFlow: Boolean?,
    val brandColors: BrandColorsModel?,
    val ssoIdentityProvider: String?
)
