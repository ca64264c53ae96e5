/*
 * Player identity for the challenge API, serializing playerCid under the key playerCId. When built
 * from a Player, the nickname comes from playerId and emoteSetId stays null.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.entities.Player
import com.google.gson.annotations.SerializedName
class ChallengeUserModel(
    val nickname: String? = null,
    @SerializedName("playerCId")
    var playerCid: Int = 0,
    val emoteSetId: String? = null,
    val solterexAvatarId: String? = null,
    val participantUserId: String? = null,
) {

    constructor(player: Player) : this(
        nickname = player.playerId,
        playerCid = player.playerCid,
        solterexAvatarId = player.solterexAvatarId,
        participantUserId = player.participantUserId
    )
}
