package avatars.reactions.presenter

import no.ixbevan.renvoria.android.avatars.model.Reaction

/**
 * What a reaction selector view asks of its presenter: load the reactions, open the list, and
 * take the player's choice.
 */
interface ReactionPresenter {
    fun loadReactions(isLocal: Boolean, callback: () -> Unit)

    fun showReactions()

    fun selectReaction(selectedReaction: Reaction?, setId: String)
}
