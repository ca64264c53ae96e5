/*
 * Paged counterpart of ContentCardAdapter, using the same delegate and diffCallback, but its items
 * come from PagingData and may be null until loaded.
 */
package sectionlist

import android.view.ViewGroup
import app.ui.holders.ContentCardViewHolder
import app.cards2.CardSize
import androidx.paging.PagingDataAdapter
import training2.TrainingData
import sectionlist2.ContentCardAction

class ContentCardPagingAdapter(
    onItemClickListener: (ContentCardAction, TrainingData) -> Unit,
    contentCardViewType: CardSize,
) :
    PagingDataAdapter<TrainingViewHolderData, ContentCardViewHolder>(
        ContentCardDelegate.diffCallback
    ) {

    private val cardDelegate =
        ContentCardDelegate({ getItem(it) }, onItemClickListener, contentCardViewType)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentCardViewHolder =
        cardDelegate.createViewHolder(parent)

    override fun onBindViewHolder(holder: ContentCardViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Every position returns the same layout id, so all rows share one holder pool, and
     * onCreateViewHolder ignores the value.
     */
    override fun getItemViewType(position: Int): Int {
        return ContentCardDelegate.layoutRes
    }

    fun bindItem(holder: ContentCardViewHolder, position: Int) {
        cardDelegate.bindItem(holder, position)
    }

    /**
     * Rebinds the loaded cards so that their state (progress, badges, footer) follows a change
     * that did not replace the paged data.
     */
    fun refreshState() {
        // Rebinds every position from 0 to itemCount through the delegate without touching the
        // paged data; with no items the range is empty and nothing happens.
        notifyItemRangeChanged(0, itemCount)
    }
}
