/*
 * Drives one player's reaction picker: it loads the stored reaction set through the controller,
 * shows that set's main reaction as a single item, expands to the full reaction list plus a close
 * entry on request, and reports and sends the reaction that is chosen. Analytics and the asset
 * repository are injected in init, so they are ready before any method runs. loadReactions has to
 * finish before showReactions does anything, because only showReactionSet fills reactionSet and
 * reactions.
 */
package avatars.reactions.presenter

import android.view.accessibility.AccessibilityEvent
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.avatars.view.ViewReactionSelector
import reactions4.ReactionsContext
import reactions.ReactionsController
import no.ixbevan.renvoria.android.avatars.model.Reaction
import reactions.ReactionChangeEvent
import reactions2.ReactionViewHolderData

class ReactionSelectorPresenter(private val view: ViewReactionSelector, reactionsContext: ReactionsContext, gameId: String,
                                private val podiumPlace: Int, private val playerName: String, private val playerNumber: Int) : ReactionPresenter {

    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    private var reactionSet: ReactionSet? = null
    private val reactionsController: ReactionsController = ReactionsController(reactionsContext, gameId, podiumPlace, playerName)
    private var reactions: List<Reaction> = mutableListOf()

    /**
     * Starts as a no-op; whoever assigns it gets one ReactionChangeEvent per selectReaction call,
     * even when the selection is null, and before the reaction is sent.
     */
    var reactionCallback = { _: ReactionChangeEvent -> }

    private fun ignoreResult(result: Boolean){}

    init {
        RenvoriaApplication.getComponent(view.context).inject(this)
    }

    /**
     * With no reaction this is just the choose-emote string; with a reaction whose id is "wave" it
     * becomes that string, then ". wave ", the selected string and a final period.
     */
    private fun describeReaction(reaction: Reaction? = null): String {
        return StringBuilder().apply {
            append(view.resources.getString(R.string.accessibility_choose_emote))
            if (reaction != null) {
                append(". ")
                append(reaction.id)
                append(" ")
                append(view.resources.getString(R.string.selected))
                append(".")
            }
        }.toString()
    }

    /**
     * An empty reactions argument means the caller had none, so the set's own reactions are used,
     * or an empty list if the set gives none.
     */
    private fun showReactionSet(set: ReactionSet, reactions: List<Reaction>) {
        reactionSet = set
        if (reactions.isEmpty()) {
            this.reactions = reactionSet?.reactions ?: listOf()
        } else {
            this.reactions = reactions
        }

        reactionsController.selectReactionSet(set)
        view.showItem(set.mainReaction, describeReaction())
    }

    /**
     * Covers three cases: a stored set is shown; a local player with nothing stored gets a random
     * unlocked set, or else a random set from the full list once it arrives; a remote player with
     * nothing stored has the view hidden. Click listeners and onLoaded run in every case and do
     * not wait for the full-list fetch.
     */
    private fun applySelection(isLocal: Boolean, onLoaded: () -> Unit, selectedReactionSet: ReactionSet?, reactions: List<Reaction>) {
        if (selectedReactionSet != null) {
            showReactionSet(selectedReactionSet, reactions)
            view.showItem(selectedReactionSet.mainReaction, describeReaction())
        } else if (isLocal) {
            // Nothing selected yet for the local player: pick a random set
            val unlockedSets = reactionAssetsRepository.getUnlockedReactionSets()
            if (!unlockedSets.isEmpty()) {
                showReactionSet(unlockedSets.random(), listOf())
            } else {
                // No unlocked sets: a random set is taken from the full list once it arrives;
                // nothing is shown if that list is empty.
                reactionAssetsRepository.getReactionSets { reactionSets -> applyReactions(reactionSets) }
            }
        } else {
            view.hide()
        }

        view.bindClickListeners()
        onLoaded()
    }

    /**
     * An empty list leaves reactionSet null, so showReactions stays inert.
     */
    private fun applyReactions(reactionSets: List<ReactionSet>) {
        if (reactionSets.isNotEmpty()) {
            showReactionSet(reactionSets.random(), listOf())
        }
    }

    override fun loadReactions(isLocal: Boolean, callback: () -> Unit) {
        reactionsController.loadSelectedReactionSet { selectedSet: ReactionSet?, reactions: List<Reaction> ->
            applySelection(isLocal, callback, selectedSet, reactions)
        }
    }

    /**
     * Builds one entry per reaction, with a null id turned into "", then a trailing close entry
     * that has no reaction and true as its fourth argument. A set with 3 reactions yields 4 items.
     */
    override fun showReactions() {
        reactionSet?.let {
            val reactionsViewModels = mutableListOf<ReactionViewHolderData>()
            reactions.forEach {
                reactionsViewModels.add(ReactionViewHolderData(it.id ?: "", reactionSet?.setId ?: "", it, false, false))
            }
            reactionsViewModels.add(ReactionViewHolderData("close_button", reactionSet?.setId ?: "", null, true, false))
            view.showItems(reactionsViewModels)
        }
    }

    /**
     * Order matters here: the chosen reaction is shown, the picker is closed, analytics is sent
     * only when podiumPlace is -1, the callback fires, and the reaction is sent; focus is
     * requested last. A null selection only closes the picker and notifies the callback.
     */
    override fun selectReaction(selectedReaction: Reaction?, setId: String) {
        selectedReaction?.let {
            view.showItem(it, describeReaction(it))
        }

        view.releaseAndHide()
        view.close(true)
        if (podiumPlace == -1 && selectedReaction != null) {
            analytics.sendUsedPodiumEmote(selectedReaction.id)
        }

        reactionCallback(ReactionChangeEvent(playerName, playerNumber, selectedReaction, reactionsController.eventContext()))

        selectedReaction?.let {
            // The Boolean result of the send is dropped through ignoreResult.
            reactionsController.sendReaction(playerName, playerNumber, it) { this.ignoreResult(it) }
        }

        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

}
