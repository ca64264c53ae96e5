/*
 * Lists character selector rows and labels from HomeCardItem data through a ListAdapter. Items are
 * diffed by id; view type 0 gets a GameCharacterSelectorViewHolder and any other type gets a
 * LabelViewHolder. The selection listener's current value is passed to each selector holder when
 * it is created. setOnCharacterSelectedListener must therefore run before holders are made,
 * because earlier holders keep the value they received, possibly null.
 */
package app.character.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.components.character.CardData
import app.recyclerview.RecyclerViewLabelData
import app.home.HomeCardItem
import ui.binding.RecyclerViewBinding
import app.ui.holders.LabelViewHolder
import gamecharacter.viewholder.GameCharacterSelectorViewHolder
import gamecharacter.viewholder.GameCharacterSelectorViewHolderData

class CharacterSelectorAdapter : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeCardItem>() {
            // Identity rests on HomeCardItem.id for every item type.
            override fun areItemsTheSame(
                oldItem: HomeCardItem,
                newItem: HomeCardItem
            ) = oldItem.id == newItem.id

            // Both branches compare with equals.
            override fun areContentsTheSame(
                oldItem: HomeCardItem,
                newItem: HomeCardItem
            ): Boolean = if (oldItem is GameCharacterSelectorViewHolderData && newItem is GameCharacterSelectorViewHolderData)
                oldItem == newItem
            else
                oldItem == newItem
        }
    }

    private var onCharacterSelectedListener: ((CardData) -> Unit)? = null

    fun setOnCharacterSelectedListener(listener: (CardData) -> Unit) {
        onCharacterSelectedListener = listener
    }

    // View types: 0 = character selector, 1 = label
    override fun getItemViewType(position: Int): Int {
        // Any item that is not selector data, whether a label or anything else, gets type 1 and
        // therefore a LabelViewHolder.
        return when (getItem(position)) {
            is GameCharacterSelectorViewHolderData -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val viewBinding = RecyclerViewBinding.inflate(parent.getLayoutInflater(),
                parent, false)
            GameCharacterSelectorViewHolder(viewBinding, onCharacterSelectedListener)
        }
        else
            LabelViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameCharacterSelectorViewHolder -> {
                // The is check skips binding instead of throwing when the item's class does not
                // match the holder, so the holder keeps its previous content.
                if (getItem(position) is GameCharacterSelectorViewHolderData)
                    holder.bindData(getItem(position) as GameCharacterSelectorViewHolderData)
            }

            is LabelViewHolder -> {
                if (getItem(position) is RecyclerViewLabelData)
                    holder.bind(getItem(position) as RecyclerViewLabelData)
            }
        }
    }
}
