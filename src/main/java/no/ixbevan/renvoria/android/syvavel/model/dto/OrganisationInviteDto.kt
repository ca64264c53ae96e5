/*
 * A Gson-mapped organisation invite with the inviter's name and avatar, the organisation id, a
 * token and an SSO provisioning flag. The JSON key inviterUsername fills the invitedUsername
 * property, and every field may be null.
 */
package no.ixbevan.renvoria.android.syvavel.model.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class OrganisationInviteDto(
    @SerializedName("inviterUsername") val invitedUsername: String?,
    @SerializedName("inviterAvatar") val inviterAvatar: RenvoriaImageMetadataModel?,
    @SerializedName("organisationId") val organisationId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("ssoProvisioning") val ssoProvisioning: Boolean?
)
