/*
 * Uses the same challengechat node as ChallengeChatHistory, with nothing else changed.
 */
package reactions

class ChallengeChatReactions(gameId: String, round: Int) : ReactionChat(gameId, round) {
    override val chatName
        get() = "challengechat"
}
