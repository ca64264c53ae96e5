/*
 * Keeps test-yourself reactions in a process-wide in-memory map rather than sending them anywhere.
 * sendReaction stores a message under this game and round and reports true. listenToChatHistory
 * replays that round's stored messages synchronously.
 */
package reactions

import no.ixbevan.renvoria.android.avatars.repository.messages.model.FirebaseReactionMessage

class TestYourselfChat(gameId: String, round: Int) : ReactionChat(gameId, round) {
    override val chatName
        get() = "testyourself"

    override fun listenToChatHistory(callback: (ReactionChangeEvent) -> Unit) {
        // Nothing is delivered when nothing is stored, and later sends are not pushed to this
        // callback.
        val reactions = historyByGame[gameId]?.get(roundNumber) ?: return
        for (reaction in reactions) {
            callback(reaction.toReactionMessage())
        }
    }

    override fun sendReaction(reactionMessage: ReactionChangeEvent, callback: (Any?) -> Unit) {
        // The game map and round list are created on first use, so the add below always has a
        // list.
        if (historyByGame[gameId] == null) {
            historyByGame[gameId] = mutableMapOf()
        }
        if (historyByGame[gameId]?.get(roundNumber) == null) {
            historyByGame[gameId]?.set(roundNumber, mutableListOf())
        }
        // No value or valueType is stored; toReactionMessage rebuilds them from the asset
        // repository or the Solterex ids.
        historyByGame[gameId]?.get(roundNumber)?.add(FirebaseReactionMessage(
            id = reactionMessage.reaction?.id,
            type = reactionMessage.reaction?.type?.value,
            subType = reactionMessage.reaction?.subType?.value,
            nickname = reactionMessage.nickname,
            timestamp = System.currentTimeMillis(),
            solterexAvatarId = reactionMessage.reaction?.solterexAvatarId,
            solterexStickerId = reactionMessage.reaction?.solterexStickerId,
        ))
        callback(true)
    }

    companion object {
        // Reactions kept in memory, by game id and round
        private var historyByGame: MutableMap<String, MutableMap<Int, MutableList<FirebaseReactionMessage>>> = mutableMapOf()
    }
}
