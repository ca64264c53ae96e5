package game.state

/**
 * Posted on the event bus when players join the lobby: either a batch of nicknames, or one player's
 * nickname with its avatar and whether it is the owner.
 */
class PlayersUpdatedEvent private constructor(
    private val nicknames: List<String>?,
    private val nickName: String?,
    private val avatarId: String?,
    private val owner: Boolean
) {
    constructor(nicknames: List<String>) : this(nicknames, null, null, false)

    constructor(nickName: String?, avatarId: String?, isOwner: Boolean) : this(null, nickName, avatarId, isOwner)

    fun getNicknames(): List<String>? = nicknames

    fun getNickName(): String? = nickName

    fun getAvatarId(): String? = avatarId

    fun isOwner(): Boolean = owner
}
