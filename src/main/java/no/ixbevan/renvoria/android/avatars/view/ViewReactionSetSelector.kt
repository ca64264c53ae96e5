/*
 * Shows the player's chosen reaction set as one animated button, with a horizontal list of sets in
 * the same frame that stays hidden until the presenter supplies the sets. Taps go to the
 * presenter: a tap on the button asks it to show reactions, and a picked item closes the list and
 * hands back that item's reaction and set id. Taps on the button register only after
 * bindClickListeners has run. The presenter is read at tap time, so it can be set later.
 */
package no.ixbevan.renvoria.android.avatars.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.loadAnimationOrPlaceholder
import avatars.reactions.presenter.ReactionPresenter
import com.airbnb.lottie.LottieAnimationView
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import reactions2.ReactionAdapter
import reactions2.ReactionViewHolderData

/**
 * The player's reaction set button in the lobby: shows the chosen set's main reaction and, on a
 * tap, the list of sets to choose from (ReactionSetPresenter drives it).
 */
class ViewReactionSetSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var presenter: ReactionPresenter? = null

    private val reactionView = LottieAnimationView(context)
    private val adapter = ReactionAdapter()
    private val setList = RecyclerView(context)

    init {
        addView(reactionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setList.adapter = adapter
        setList.visibility = View.GONE
        addView(setList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        adapter.setClickListener { item ->
            setList.visibility = View.GONE
            presenter?.selectReaction(item.reaction, item.setId)
        }
    }

    fun showItem(reaction: Reaction, description: String) {
        // Shown again here because an earlier hide() may have left the view gone.
        visibility = View.VISIBLE
        reactionView.loadAnimationOrPlaceholder(reaction.value, reaction.valueType == EmojiType.IMAGE, true, true)
        contentDescription = description
    }

    /** Shows the placeholder image when there are no sets to choose from. */
    fun showPlaceholder(description: String) {
        visibility = View.VISIBLE
        reactionView.loadAnimationOrPlaceholder(null, false, true, true)
        contentDescription = description
    }

    fun hide() {
        visibility = View.GONE
    }

    fun bindClickListeners() {
        reactionView.setOnClickListener { presenter?.showReactions() }
    }

    /** Opens the list of sets, the selected one marked. */
    fun setReactionSets(reactionSets: List<ReactionSet>, selectedSet: ReactionSet) {
        adapter.submitList(reactionSets.map {
            // The selection mark compares the raw ids: with sets a and b and selectedSet b, only b
            // is marked. A set without an id gets an empty string for both of its id fields.
            ReactionViewHolderData(it.setId ?: "", it.setId ?: "", it.mainReaction, false, it.setId == selectedSet.setId)
        })
        setList.visibility = View.VISIBLE
    }
}
