/*
 * Shows character cards in a list that appears endless. Whenever the submitted list is non-empty
 * the adapter reports Int.MAX_VALUE rows, and every position is folded back onto the real list by
 * modulo. View type lookup and binding both go through that folding, so a position far past the
 * list's end still maps to a real item. Non-character items get a blank holder and a low-sample
 * crash report.
 */
package app.lantetec

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.ui.binding.PopularCharacterBinding
import app.home.HomeCardItem

class PopularCharacterAdapter(
    private val onCharacterSelected: (CharacterData) -> Unit,
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * super.getItemCount() is the real list size. This is only reached when the list is non-empty,
     * because getItemCount reports 0 otherwise, which keeps the divisor above zero. Example: with
     * 5 items, position 1073741823 gives 1073741823 % 5 = 3.
     */
    private fun getItemAtPosition(position: Int): HomeCardItem {
        return getItem(position % super.getItemCount())
    }

    // Reports a huge count so the list appears to loop endlessly
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) 0 else Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItemAtPosition(position)) {
            is CharacterData -> CHARACTER
            else -> EMPTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because a CharacterViewHolder is only created for positions whose folded
        // item is CharacterData; blank holders are left unbound.
        when (holder) {
            is CharacterViewHolder -> holder.bindData(getItemAtPosition(position) as CharacterData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.getLayoutInflater()
        return when (viewType) {
            CHARACTER -> CharacterViewHolder(
                binding = PopularCharacterBinding.inflate(layoutInflater, parent, false),
                onCharacterSelected = onCharacterSelected
            )
            else -> {
                CrashReporter.captureExceptionLowSample(UnsupportedViewTypeException())
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class UnsupportedViewTypeException : Exception()

    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
            // Rows are matched by id alone; contents compare equal only when both sides are
            // CharacterData with equal data.
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                when {
                    oldItem is CharacterData && newItem is CharacterData -> oldItem == newItem
                    else -> false
                }
        }

        private const val CHARACTER = 1
        private const val EMPTY = 2
    }
}
