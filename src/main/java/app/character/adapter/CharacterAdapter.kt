/*
 * Shows home card items in a three-column RecyclerView grid as character cards, section labels or
 * coming-soon placeholders. ListAdapter compares submitted lists with DIFF_CALLBACK.
 * getItemViewType maps each item class to a view type, and onCreateViewHolder turns that type into
 * a sized view and holder. onBindViewHolder binds the item and sends taps on character cards to
 * the listener from setOnCharacterSelectedListener. The listener is read when a tap happens, so
 * one set after binding still receives taps.
 */
package app.character.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.ui.components.character.CardData
import app.recyclerview.RecyclerViewLabelData
import app.home.HomeCardItem
import app.ui.applyMargins
import app.ui.binding.CharacterComingSoonPlaceholderBinding
import app.ui.holders.LabelViewHolder
import app.ui.setSize
import app.layout.Insets
import gamecharacter.viewholder.GameCharacterPlaceholderImageViewHolderData
import gamecharacter.viewholder.GameCharacterPlaceholderViewHolder
import gamecharacter.viewholder.GameCharacterViewHolder
import gamecharacter.viewholder.GameCharacterViewHolderData
import no.ixbevan.renvoria.android.ui.components.character.CharacterCardView

class CharacterAdapter : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private var onCharacterSelectedListener: ((CardData) -> Unit)? = null

    fun setOnCharacterSelectedListener(listener: (CardData) -> Unit) {
        onCharacterSelectedListener = listener
    }

    companion object {
        /**
         * Spacing in dp that is taken off the parent width before it is split into three columns.
         */
        private const val GRID_SPACING = 8

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeCardItem>() {
            // Character items match when their characterId values are equal, which includes both
            // being null. Labels match on id, and any other pair falls back to equals.
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean {
                return if (oldItem is GameCharacterViewHolderData && newItem is GameCharacterViewHolderData)
                    oldItem.data.characterData?.characterId == newItem.data.characterData?.characterId
                else if (oldItem is RecyclerViewLabelData && newItem is RecyclerViewLabelData)
                    oldItem.id == newItem.id
                else
                    oldItem == newItem
            }

            // Every branch uses equals, so content changes are seen only through each item class's
            // equality.
            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean {
                return if (oldItem is GameCharacterViewHolderData && newItem is GameCharacterViewHolderData)
                    oldItem == newItem
                else if (oldItem is RecyclerViewLabelData && newItem is RecyclerViewLabelData)
                    oldItem == newItem
                else
                    oldItem == newItem
            }
        }
    }

    // View types: 10 = character card, 11 = label, 12 = placeholder
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is GameCharacterViewHolderData -> 10
            is RecyclerViewLabelData -> 11
            else -> 12
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10 -> {
                // The card view is built in code with no attribute set and is given the same
                // square cell size as the placeholder.
                val view = CharacterCardView(parent.context, null)
                applyGridItemLayout(parent, view)
                GameCharacterViewHolder(view)
            }
            11 -> {
                LabelViewHolder.create(parent)
            }
            12 -> {
                val binding = CharacterComingSoonPlaceholderBinding.inflate(
                    parent.getLayoutInflater(),
                    parent,
                    false
                )

                val view = binding.root
                applyGridItemLayout(parent, view)
                GameCharacterPlaceholderViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    private fun applyGridItemLayout(parent: ViewGroup, view: View) {
        // Example: on a parent measured at 1080 px where 8 dp rounds to 24 px, the result is (1080
        // - 24) / 3 = 352 px. The same value is used for width and height, so each cell is square.
        val width = parent.measuredWidth.minus(GRID_SPACING.dpToPxRounded()).div(3)

        // New MarginLayoutParams replace whatever the view had, so applyMargins below has params
        // that can hold margins.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        view.setSize(width, width)
        view.applyMargins(Insets(0, 2, 0, 2))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder type decides the cast. An item whose class does not match the holder created
        // for its view type would throw ClassCastException.
        when (holder) {
            is GameCharacterViewHolder -> {
                holder.bind(item as GameCharacterViewHolderData)
                // The click listener is set again on every bind, so a recycled holder reports the
                // item it currently shows. item.data relies on the smart cast from the cast above.
                holder.itemView.setSafeClickListener {
                    onCharacterSelectedListener?.invoke(item.data)
                }
            }

            is LabelViewHolder -> holder.bind(item as RecyclerViewLabelData)
            is GameCharacterPlaceholderViewHolder -> holder.bind(item as GameCharacterPlaceholderImageViewHolderData)
        }
    }
}
