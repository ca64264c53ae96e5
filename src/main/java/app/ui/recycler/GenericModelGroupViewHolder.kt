/*
 * Renders a card made of stacked child rows. bind styles the card from the item's cardViewData,
 * then inflates one child view per supported entry into the container. Each child gets its own
 * binding and view holder, is bound once and is attached directly to the container; the holders
 * are not kept after binding.
 */
package app.ui.recycler

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx
import app.android.getContextColor
import app.android.getLayoutInflater
import jw.LabelViewHolder
import jw.KidsInfoViewHolder
import app.recyclerview.RecyclerViewGenericModelGroupData
import app.recyclerview.RecyclerViewImageAndTextData
import app.recyclerview.RecyclerViewLabelData
import app.ui.applyMargins
import app.ui.applyPadding
import ui.binding.CardContainerBinding
import ui.binding.CompatLinearTextBinding
import ui.binding.TextPairBinding

class GenericModelGroupViewHolder(private val binding: CardContainerBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun addLabelChild(item: RecyclerViewLabelData, inflater: LayoutInflater) {
        // Passing true attaches the inflated row to the container, so no addView call is needed.
        val labelBinding = CompatLinearTextBinding.inflate(inflater, binding.container, true)
        val labelViewHolder = LabelViewHolder(labelBinding)
        labelViewHolder.bind(item)
    }

    private fun addOptionChild(item: RecyclerViewImageAndTextData, inflater: LayoutInflater) {
        val textPairBinding = TextPairBinding.inflate(inflater, binding.container, true)
        val textPairViewHolder = KidsInfoViewHolder(textPairBinding)
        textPairViewHolder.bind(item)
    }

    fun bind(item: RecyclerViewGenericModelGroupData) {
        // With no card styling the whole item is skipped; the holder's previous children are
        // cleared first so they are not shown for this item.
        binding.container.removeAllViews()
        val cardViewData = item.cardViewData ?: return

        with(binding.root) {
            // Margins and padding are reapplied on every bind because recycled holders keep the
            // values set for earlier items.
            applyMargins(cardViewData.margins)
            applyPadding(cardViewData.padding)

            setCardBackgroundColor(getContextColor(cardViewData.backgroundColor))
            // Elevation and corner radius are given in dp and converted to pixels for the card.
            cardElevation = cardViewData.elevation.dpToPx()
            radius = cardViewData.cornerRadius.dpToPx()
        }

        binding.container.removeAllViews()
        // Children appear in itemList order; entries that are neither label nor image-and-text
        // data add nothing.
        item.itemList.forEach {
            val inflater = binding.container.getLayoutInflater()
            when (it) {
                is RecyclerViewLabelData -> {
                    addLabelChild(it, inflater)
                }

                is RecyclerViewImageAndTextData -> {
                    addOptionChild(it, inflater)
                }

                else -> {}
            }
        }
    }
}
