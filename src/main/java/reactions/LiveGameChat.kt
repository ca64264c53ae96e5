/*
 * Points ReactionChat at the livegamechat node; otherwise unchanged.
 */
package reactions

class LiveGameChat(gameId: String, roundNumber: Int) : ReactionChat(gameId, roundNumber) {
    override val chatName
        get() = "livegamechat"
}
