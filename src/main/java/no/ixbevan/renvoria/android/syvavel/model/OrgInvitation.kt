/*
 * Holds one organization invitation with defaulted, mostly nullable fields; it extends DBFlow's
 * BaseModel and is Serializable, so instances can be persisted or passed whole.
 */
package no.ixbevan.renvoria.android.syvavel.model

import androidx.annotation.Keep
import java.io.Serializable
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class OrgInvitation(
    var id: Int = 0,
    var orgInvitationToken: String? = null,
    var orgId: String? = null,
    var orgName: String? = null,
    var existingUser: Boolean? = null,
    var invitationParticipantUserId: String? = null,
    var invitationParticipantId: String? = null,
    var gameInvitationToken: String? = null
) : BaseModel(), Serializable
