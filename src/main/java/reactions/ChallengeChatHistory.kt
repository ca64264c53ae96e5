/*
 * Points ReactionChat at the challengechat node; otherwise unchanged.
 */
package reactions

class ChallengeChatHistory(gameId: String, round: Int) : ReactionChat(gameId, round) {
    override val chatName
        get() = "challengechat"
}
