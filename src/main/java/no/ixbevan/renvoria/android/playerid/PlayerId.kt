/*
 * Holds one player's identity within an org (org id, user id, participant id, org name and logo)
 * plus three optional flags. It is a DBFlow BaseModel and is also Serializable.
 */
package no.ixbevan.renvoria.android.playerid

import androidx.annotation.Keep
import java.io.Serializable
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
class PlayerId : BaseModel, Serializable {
    var orgId = ""
    var userId = ""
    var participantId = ""
    var orgName = ""
    var orgLogo: String? = null
    /**
     * The three flags are nullable, so "never set" (null, as after the no-arg or org-only
     * constructor) stays distinct from false.
     */
    var isJoinOrgAfterGame: Boolean? = null
    var isVerifyParticipantId: Boolean? = null
    var isBusinessInviteFlow: Boolean? = null

    constructor()

    constructor(orgId: String) : this() {
        this.orgId = orgId
    }

    /**
     * Chains through this(orgId), which calls the no-arg constructor, then assigns every remaining
     * field.
     */
    constructor(
        orgId: String,
        userId: String,
        participantId: String,
        orgName: String,
        orgLogo: String?,
        isJoinOrgAfterGame: Boolean?,
        isVerifyParticipantId: Boolean?,
        isBusinessInviteFlow: Boolean?
    ) : this(orgId) {
        this.userId = userId
        this.participantId = participantId
        this.orgName = orgName
        this.orgLogo = orgLogo
        this.isJoinOrgAfterGame = isJoinOrgAfterGame
        this.isVerifyParticipantId = isVerifyParticipantId
        this.isBusinessInviteFlow = isBusinessInviteFlow
    }

}
