/*
 * A Gson-mapped game invitation payload holding its type, validity, participant ids, host
 * organisation, challenge, pin and verification token. Every field is nullable, so absent keys
 * become null, and the JSON key hostOrganisationId fills the organisationId property.
 */
package no.ixbevan.renvoria.android.syvavel.model.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GameInvitationDto(
    @SerializedName("type") val type: String?,
    @SerializedName("valid") val valid: Boolean?,
    @SerializedName("participantId") val participantId: String?,
    @SerializedName("participantUserId") val participantUserId: String?,
    @SerializedName("organisationMember") val organisationMember: Boolean?,
    @SerializedName("hostOrganisationId") val organisationId: String?,
    @SerializedName("existingUser") val existingUser: Boolean?,
    @SerializedName("challengeId") val challengeId: String?,
    @SerializedName("pin") val pin: String?,
    @SerializedName("verificationToken") val verificationToken: String?,
)
