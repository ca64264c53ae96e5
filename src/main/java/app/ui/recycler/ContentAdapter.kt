/*
 * Shows home cards in a RecyclerView and picks a view holder by item class. getItemViewType maps
 * labels, card groups and images to 1, 2 and 3, onCreateViewHolder builds the holder for that
 * number, and onBindViewHolder casts the item back by holder type, so all three must stay in step.
 * Lists are diffed by id for identity and by equality for content.
 */
package app.ui.recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.ui.binding.ViewHolderImageBinding
import app.device.EmptyViewHolder
import jw.ImageItemViewHolder
import jw.LabelViewHolder
import jw.RecyclerViewImageData
import app.recyclerview.RecyclerViewGenericModelGroupData
import app.recyclerview.RecyclerViewLabelData
import app.home.HomeCardItem
import ui.binding.CardContainerBinding
import ui.binding.CompatLinearTextBinding

class ContentAdapter : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is RecyclerViewLabelData -> 1
        is RecyclerViewGenericModelGroupData -> 2
        is RecyclerViewImageData -> 3
        else -> 99
    }

    /**
     * Holders of any other type, such as the empty fallback, are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LabelViewHolder -> holder.bind(getItem(position) as RecyclerViewLabelData)
            is GenericModelGroupViewHolder -> holder.bind(getItem(position) as RecyclerViewGenericModelGroupData)
            is ImageItemViewHolder -> holder.bind(getItem(position) as RecyclerViewImageData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.getLayoutInflater()

        return when (viewType) {
            1 -> {
                LabelViewHolder(CompatLinearTextBinding.inflate(inflater, parent, false))
            }

            2 -> {
                GenericModelGroupViewHolder(CardContainerBinding.inflate(inflater, parent, false))
            }

            3 -> {
                // The image holder gets an empty lambda, so its callback does nothing here.
                ImageItemViewHolder(ViewHolderImageBinding.inflate(inflater, parent, false)) {}
            }

            else -> {
                // Unknown item types (99) are reported at a sampled rate instead of crashing, and
                // they get a blank View so the list still renders.
                CrashReporter.captureExceptionWithSampleRate(LoadFailure())
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeCardItem>() {
            // Items with equal ids are treated as the same row, so an edited item keeps its row
            // and is rebound when its contents differ.
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem) = oldItem == newItem
        }
    }

    private class LoadFailure : Exception()
}
