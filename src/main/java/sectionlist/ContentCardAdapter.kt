/*
 * Shows a fully loaded list of trainings as content cards, handing holder creation and binding to
 * a ContentCardDelegate and item diffing to its shared diffCallback.
 */
package sectionlist

import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import app.ui.holders.ContentCardViewHolder
import sectionlist2.ContentCardAction
import training2.TrainingData
import app.cards2.CardSize

class ContentCardAdapter(
    onItemClickListener: (ContentCardAction, TrainingData) -> Unit,
    contentCardViewType: CardSize,
) :
    ListAdapter<TrainingViewHolderData, ContentCardViewHolder>(ContentCardDelegate.diffCallback) {

    /**
     * The delegate reads rows through getItem, so it always sees the list most recently submitted
     * to this ListAdapter.
     */
    private val delegate =
        ContentCardDelegate({ getItem(it) }, onItemClickListener, contentCardViewType)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentCardViewHolder =
        delegate.createViewHolder(parent)

    override fun onBindViewHolder(holder: ContentCardViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Public so callers can rebind a holder along the same path onBindViewHolder uses.
     */
    fun bindItem(holder: ContentCardViewHolder, position: Int) {
        delegate.bindItem(holder, position)
    }
}
