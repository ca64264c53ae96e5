/*
 * Feeds a mixed list of HomeCardItem values to a RecyclerView and picks one of three holders per
 * item class: kids card, progress indicator or image. getItemViewType maps each item's runtime
 * class to an integer. onCreateViewHolder builds the matching holder with its callbacks and the
 * shared cardWidth. onBindViewHolder casts the item back to the class that holder expects.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK, and items of any other class get a
 * blank holder plus a sampled crash report.
 */
package jw

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.binding.KidsRenvoriaCardBinding
import app.ui.binding.ViewHolderImageBinding
import ui.binding.LinearProgressBinding

/**
 * cardWidth is passed unchanged to two places: to card holders, which use it as a width fraction
 * for their margins, and to the progress holder, which computes its size from it.
 */
class KidsCardAdapter(
    private val cardWidth: Float,
    private val onKidsCardInfoSelected: (RecyclerViewKidsCardData) -> Unit,
    private val onKidsCardItemSelected: (RecyclerViewKidsCardData, ConstraintLayout) -> Unit,
    private val onProgressIndicatorBound: (RecyclerViewProgressIndicatorData) -> Unit,
    private val onImageSelected: (RecyclerViewImageData) -> Unit
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK){

    companion object {
        /**
         * Items match by id. Contents are compared by equality only when both items belong to the
         * same one of the three known classes. Items with the same id but different classes, or of
         * an unknown class, always count as changed and are rebound.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<HomeCardItem> =
            object : DiffUtil.ItemCallback<HomeCardItem>() {
                override fun areItemsTheSame(
                    oldItem: HomeCardItem,
                    newItem: HomeCardItem
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: HomeCardItem,
                    newItem: HomeCardItem
                ): Boolean {
                    if (oldItem is RecyclerViewKidsCardData && newItem is RecyclerViewKidsCardData) {
                        return oldItem == newItem
                    }

                    if (oldItem is RecyclerViewProgressIndicatorData && newItem is RecyclerViewProgressIndicatorData) {
                        return oldItem == newItem
                    }

                    if (oldItem is RecyclerViewImageData && newItem is RecyclerViewImageData) {
                        return oldItem == newItem
                    }
                    return false
                }
            }
    }

    // View types: 1 kids card, 2 progress indicator, 3 image, 4 unsupported
    override fun getItemViewType(position: Int): Int {
        // The type checks run in order and the first match wins. Any other class yields 4, which
        // onCreateViewHolder treats as unsupported.
        return when {
            getItem(position) is RecyclerViewKidsCardData -> 1
            getItem(position) is RecyclerViewProgressIndicatorData -> 2
            getItem(position) is RecyclerViewImageData -> 3
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder's class, not the view type. The casts hold because each holder
        // is only created for its matching item class. An EmptyViewHolder matches no branch, so
        // unsupported items are never bound.
        when (holder) {
            is KidsCardViewHolder -> {
                holder.bind(getItem(position) as RecyclerViewKidsCardData)
            }
            is ProgressIndicatorViewHolder -> {
                val item = getItem(position) as RecyclerViewProgressIndicatorData
                holder.bind(item)
            }
            is ImageItemViewHolder -> {
                val item = getItem(position) as RecyclerViewImageData
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // Inflated with attachToRoot false, because RecyclerView attaches the view itself.
                val binding = KidsRenvoriaCardBinding.inflate(parent.getLayoutInflater(), parent, false)
                KidsCardViewHolder(
                    binding,
                    cardWidth,
                    onKidsCardInfoSelected,
                    onKidsCardItemSelected
                )
            }
            2 -> {
                val binding = LinearProgressBinding.inflate(parent.getLayoutInflater(), parent, false)
                ProgressIndicatorViewHolder(
                    binding,
                    cardWidth,
                    onProgressIndicatorBound
                )
            }
            3 -> {
                val binding = ViewHolderImageBinding.inflate(parent.getLayoutInflater(), parent, false)
                ImageItemViewHolder(binding, onImageSelected)
            }
            else -> {
                // An unsupported type is reported, subject to sampling, instead of being thrown. A
                // bare View is returned so the list keeps rendering.
                CrashReporter.captureExceptionWithSampleRate(UnsupportedViewTypeException())
                return EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class UnsupportedViewTypeException : Exception()
}
