/*
 * Drives the picker for whole reaction sets in the challenge context. loadReactions first fetches
 * the available sets, then the stored selection, and shows the selected set's main reaction or a
 * placeholder. The set list and the selected set stay in fields that showReactions and
 * selectReaction read, so both need a completed load. Choosing a set goes through the controller,
 * and the shown item, analytics and focus update once it calls back.
 */
package avatars.reactions.presenter

import android.view.accessibility.AccessibilityEvent
import app.api.containsSetId
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.view.ViewReactionSetSelector
import reactions4.ReactionsContext
import reactions.ReactionsController
import no.ixbevan.renvoria.android.avatars.model.Reaction

class ReactionSetPresenter(private val view: ViewReactionSetSelector, gameId: String) : ReactionPresenter {

    @Inject
    lateinit var analytics: Analytics

    private var selectedSet: ReactionSet? = null
    /**
     * Bound to ReactionsContext.CHALLENGE for the given game, with no podium place or player.
     */
    private val reactionSetsController: ReactionsController = ReactionsController(ReactionsContext.CHALLENGE, gameId)

    private var reactionSets: List<ReactionSet> = mutableListOf()

    private fun noOp() {}

    init {
        RenvoriaApplication.getComponent(view.context).inject(this)
    }

    /**
     * Works like the selector's description but uses the set's setId, e.g. ". animals " followed
     * by the selected string and a period.
     */
    private fun describeSet(reactionSet: ReactionSet? = null): String {
        return StringBuilder().apply {
            append(view.resources.getString(R.string.accessibility_change_avatar))
            if (reactionSet != null) {
                append(". ")
                append(reactionSet.setId)
                append(" ")
                append(view.resources.getString(R.string.selected))
                append(".")
            }
        }.toString()
    }

    /**
     * A stored set is kept only if containsSetId finds it in the loaded list. Otherwise the first
     * set is taken and stored through the controller, ignoring its completion. An empty list hides
     * the view.
     */
    private fun applySelectedSet(reactionSets: List<ReactionSet>, selectedSet: ReactionSet?, reactions: List<Reaction>) {
        if (selectedSet != null && selectedSet.containsSetId(reactionSets)) {
            this.selectedSet = selectedSet

            view.showItem(selectedSet.mainReaction, describeSet(this.selectedSet))
        } else if (!reactionSets.isEmpty()) {
            // Stored selection is unavailable: fall back to the first set
            this.selectedSet = reactionSets[0]
            reactionSetsController.selectReactionSet(reactionSets[0]) { noOp() }

            view.showItem(reactionSets[0].mainReaction, describeSet(this.selectedSet))
        } else {
            view.hide()
        }

        view.bindClickListeners()
    }

    /**
     * An empty list shows the placeholder and binds clicks here, because applySelectedSet never
     * runs in that case. onLoaded is called without waiting for the selected-set load.
     */
    private fun applySetList(onLoaded: () -> Unit, reactionSets: List<ReactionSet>) {
        if (!reactionSets.isEmpty()) {
            this.reactionSets = reactionSets
            reactionSetsController.loadSelectedReactionSet { selectedSet: ReactionSet?, reactions: List<Reaction> ->
                applySelectedSet(reactionSets, selectedSet, reactions)
            }
        } else {
            view.showPlaceholder(describeSet(null))
            view.bindClickListeners()
        }

        onLoaded()
    }

    /**
     * Runs only from the controller's completion, so the UI changes after the selection is stored.
     */
    private fun applyChosenSet(chosenReactionSet: ReactionSet) {
        selectedSet = chosenReactionSet

        analytics.sendSelectedAvatar(selectedSet?.setId)

        view.showItem(chosenReactionSet.mainReaction, describeSet(selectedSet))

        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun loadReactions(isLocal: Boolean, callback: () -> Unit) {
        reactionSetsController.loadReactionSets { reactionSets ->
            applySetList(callback, reactionSets)
        }
    }

    override fun showReactions() {
        selectedSet?.let {
            view.setReactionSets(reactionSets, it)
        }
    }

    /**
     * Only setId is matched; an id not in the loaded list does nothing.
     */
    override fun selectReaction(selectedReaction: Reaction?, setId: String) {
        reactionSets.find { it.setId == setId }?.let {
            reactionSetsController.selectReactionSet(it) { applyChosenSet(it) }
        }
    }
}
