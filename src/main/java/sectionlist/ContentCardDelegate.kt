/*
 * Holds the holder creation and binding shared by the plain and paging content-card adapters, each
 * of which passes in how to fetch the item at a position. Binding turns a TrainingViewHolderData
 * into a CardItem.Training with a header badge and a footer built for that training and user. It
 * routes both card taps and footer menu actions to one click listener, together with the row's
 * training.
 */
package sectionlist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.holders.ContentCardViewHolder
import com.renvoria.kids.R
import app.cards2.CardSize
import no.ixbevan.renvoria.android.ui.cards.CardItem
import no.ixbevan.renvoria.android.ui.cards.HeaderBadge
import footer.FooterManager
import footer.TrainingFooterFactory
import sectionlist2.ContentCardAction
import training2.TrainingData

class ContentCardDelegate(
    private val itemProvider: (position: Int) -> TrainingViewHolderData?,
    private val onItemClickListener: (ContentCardAction, TrainingData) -> Unit,
    private val contentCardViewType: CardSize,
) {

    fun createViewHolder(parent: ViewGroup): ContentCardViewHolder =
        ContentCardViewHolder.create(contentCardViewType, parent)

    /**
     * A null item, which a paging adapter can return for a position not yet loaded, skips binding,
     * so the holder keeps whatever it showed before.
     */
    fun bindItem(holder: ContentCardViewHolder, position: Int) {
        val trainingViewHolderData = itemProvider(position)

        trainingViewHolderData?.let {
            holder.bind(
                data = CardItem.Training(
                    headerBadgeData = HeaderBadge.forTraining(it.training),
                    footerManager = FooterManager(
                        TrainingFooterFactory.create(
                            trainingData = it.training,
                            userId = it.userId,
                            onMenuItemClick = { action ->
                                onItemClickListener(action, it.training)
                            }
                        )
                    ),
                    trainingData = it.training,
                    userId = it.userId
                )
            ) {
                // A tap on the card itself always reports VIEW; footer menu actions pass their own
                // action through unchanged.
                onItemClickListener(ContentCardAction.VIEW, it.training)
            }
        }
    }

    companion object {
        /**
         * Used by the paging adapter as its single view type.
         */
        val layoutRes = R.layout.layout_content_card_view_holder

        val diffCallback: DiffUtil.ItemCallback<TrainingViewHolderData> =
            object : DiffUtil.ItemCallback<TrainingViewHolderData>() {
                // Identity is the training title alone, so two trainings sharing a title count as
                // the same row and a renamed training is treated as a removal plus an insertion.
                override fun areItemsTheSame(
                    oldItem: TrainingViewHolderData,
                    newItem: TrainingViewHolderData,
                ): Boolean = oldItem.training.title == newItem.training.title

                // Data class equality compares both training and userId, so a change of user
                // redraws the card even when the training is equal.
                override fun areContentsTheSame(
                    oldItem: TrainingViewHolderData,
                    newItem: TrainingViewHolderData,
                ): Boolean = oldItem == newItem
            }
    }
}
