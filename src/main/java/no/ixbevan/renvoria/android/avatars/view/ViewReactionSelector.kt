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
import reactions.ReactionChangeEvent
import reactions2.ReactionAdapter
import reactions2.ReactionViewHolderData

/**
 * A player's reaction (emote) button: shows the current reaction and, on a tap, the reactions of
 * the set to send (ReactionSelectorPresenter drives it).
 */
class ViewReactionSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var presenter: ReactionPresenter? = null

    private val reactionView = LottieAnimationView(context)
    private val adapter = ReactionAdapter()
    private val reactionList = RecyclerView(context)
    private var reactionListener: ((ReactionChangeEvent) -> Unit)? = null
    private var optionClosedListener: ((Boolean) -> Unit)? = null

    init {
        addView(reactionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        reactionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        reactionList.adapter = adapter
        reactionList.visibility = View.GONE
        addView(reactionList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        adapter.setClickListener { item ->
            // The close item carries no reaction: it only closes the list.
            if (item.showCloseButton) close() else presenter?.selectReaction(item.reaction, item.setId)
        }
    }

    fun showItem(reaction: Reaction, description: String) {
        reactionView.loadAnimationOrPlaceholder(reaction.value, reaction.valueType == EmojiType.IMAGE, true, true)
        contentDescription = description
    }

    fun showItems(items: List<ReactionViewHolderData>) {
        adapter.submitList(items)
        reactionList.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun bindClickListeners() {
        reactionView.setOnClickListener { presenter?.showReactions() }
    }

    /** Hides the open list without reporting a close. */
    fun releaseAndHide() {
        reactionList.visibility = View.GONE
    }

    /** Closes the list; reactionChosen tells the listener whether a reaction was picked. */
    fun close(reactionChosen: Boolean = false) {
        reactionList.visibility = View.GONE
        optionClosedListener?.invoke(reactionChosen)
    }

    fun setReactionListener(listener: (ReactionChangeEvent) -> Unit) {
        reactionListener = listener
    }

    fun setOptionClosedListener(listener: (Boolean) -> Unit) {
        optionClosedListener = listener
    }

    /** Hands a sent reaction to the listener set with setReactionListener. */
    fun onReactionSent(event: ReactionChangeEvent) {
        reactionListener?.invoke(event)
    }
}
