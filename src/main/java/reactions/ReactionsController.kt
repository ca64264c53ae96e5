package reactions

import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import reactions4.ReactionsContext

/**
 * Reactions of one game: the reaction set chosen for the game, stored under the game id, and the
 * chat of the context that carries the reactions of the given round (-1 is the podium).
 */
class ReactionsController(
    private val reactionsContext: ReactionsContext,
    private val gameId: String?,
    private val round: Int = 0,
    val playerName: String? = null
) {
    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    @Inject
    lateinit var assetsRepository: ReactionAssets

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * The round that the reaction events of this controller carry.
     */
    fun eventContext(): Int = round

    fun loadReactionSets(callback: (List<ReactionSet>) -> Unit) {
        reactionAssetsRepository.getReactionSets(callback)
    }

    /**
     * Without a game id the callback gets no set and no reactions at once.
     */
    fun loadSelectedReactionSet(callback: (ReactionSet?, List<Reaction>) -> Unit) {
        assetsRepository.loadReactionsForGame(gameId, callback)
    }

    fun selectReactionSet(reactionSet: ReactionSet, callback: () -> Unit = {}) {
        gameId?.let { assetsRepository.saveSelectedSet(it, reactionSet) }
        callback()
    }

    /**
     * Sends through the chat of this context and round; without a game id nothing is sent and the
     * callback is not called.
     */
    fun sendReaction(playerName: String?, playerNumber: Int?, reaction: Reaction, callback: (Boolean) -> Unit = {}) {
        val id = gameId ?: return
        val chat = when (reactionsContext) {
            ReactionsContext.LIVE_GAME -> LiveGameChat(id, round)
            ReactionsContext.TEST_YOURSELF -> TestYourselfChat(id, round)
            else -> ChallengeChatReactions(id, round)
        }
        chat.sendReaction(ReactionChangeEvent(playerName, playerNumber, reaction, round)) { callback(it == true) }
    }
}
