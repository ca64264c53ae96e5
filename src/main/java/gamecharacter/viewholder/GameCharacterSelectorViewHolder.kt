/*
 * Holds a nested three-column grid of character cards inside one row of an outer list. The init
 * block builds the grid once per holder. Items of view type 11 span all three columns and every
 * other item takes one, so with all single items a row holds three. The 16dp bottom padding stays
 * scrollable because clipToPadding is off. All item animation durations are zero, so submitted
 * changes show at once. bindData only hands a new list to the holder's own adapter.
 */
package gamecharacter.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.android.DimensionUtils
import app.character.adapter.CharacterAdapter
import app.ui.setLayoutHeight
import app.ui.setPaddingBottom

import no.ixbevan.renvoria.android.ui.components.character.CardData

import ui.binding.RecyclerViewBinding

class GameCharacterSelectorViewHolder(viewBinding: RecyclerViewBinding, listener: ((CardData) -> Unit)?) :
    RecyclerView.ViewHolder(viewBinding.root) {

    private val adapter = CharacterAdapter()

    init {
        viewBinding.recyclerView.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutManager = GridLayoutManager(viewBinding.recyclerView.context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 11 take the whole row
            override fun getSpanSize(position: Int) =
                if (adapter.getItemViewType(position) == 11) {
                    3
                } else {
                    1
                }
        }
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setPaddingBottom(DimensionUtils.dpToPxRounded(16))
        viewBinding.recyclerView.clipToPadding = false

        viewBinding.recyclerView.itemAnimator?.let { animator ->
            animator.addDuration = 0L
            animator.removeDuration = 0L
            animator.changeDuration = 0L
            animator.moveDuration = 0L
        }

        // Attached once at construction, so a holder keeps this listener across rebinds; a null
        // listener leaves none set.
        listener?.let { adapter.setOnCharacterSelectedListener(it) }
    }

    fun bindData(data: GameCharacterSelectorViewHolderData) {
        adapter.submitList(data.itemList)
    }
}
