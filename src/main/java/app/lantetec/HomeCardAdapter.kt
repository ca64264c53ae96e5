/*
 * Shows a list of home cards. It turns each item's kind into a view type number, builds the
 * matching holder for that number, and binds the item to that holder. getItemViewType and
 * onCreateViewHolder must agree on the numbers 1 to 3, because onBindViewHolder casts the item
 * based on the holder's class. Lists are diffed by id, and contents are only compared when both
 * items are of the same kind.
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
import app.home.HomeCardItem
import app.ui.binding.DiscoverItemBinding
import app.ui.binding.KidsHomeNoPlaylistsCardBinding
import app.ui.binding.KidsHomePlaylistsCardBinding

class HomeCardAdapter(
    private val onHeroCardClicked: (cardId: String) -> Unit,
    private val onNoPlaylistSelected: () -> Unit,
    private val onPlaylistsSelected: () -> Unit,
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(itemDiffCallback) {
    /**
     * Any item that is none of the three hero kinds gets 4, which onCreateViewHolder treats as
     * unsupported.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is HeroItem.HeroCardItem -> 1
            is HeroItem.NoPlaylistItem -> 2
            is HeroItem.PlaylistsItem -> 3
            else -> 4
        }

    /**
     * The casts hold because each holder class is only created for its own item kind's view type.
     * An EmptyViewHolder matches no branch and binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeroCardViewHolder) {
            val heroItem = getItem(position)
            holder.bind(heroItem as HeroItem.HeroCardItem)
        } else if (holder is NoPlaylistViewHolder) {
            val noPlaylistItem = getItem(position)
            holder.bind(noPlaylistItem as HeroItem.NoPlaylistItem)
        } else if (holder is PlaylistCardViewHolder) {
            val playlistItem = getItem(position)
            holder.bindData(playlistItem as HeroItem.PlaylistsItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.getLayoutInflater()

        return when (viewType) {
            1 -> {
                val binding = DiscoverItemBinding.inflate(inflater, parent, false)
                HeroCardViewHolder(binding, onHeroCardClicked)
            }

            2 -> {
                val binding = KidsHomeNoPlaylistsCardBinding.inflate(inflater, parent, false)
                NoPlaylistViewHolder(binding, onNoPlaylistSelected)
            }

            3 -> {
                val binding = KidsHomePlaylistsCardBinding.inflate(inflater, parent, false)
                PlaylistCardViewHolder(binding, onPlaylistsSelected)
            }

            else -> {
                // An unknown view type is reported to CrashReporter rather than thrown. A bare
                // View is returned directly from this branch so the list keeps drawing.
                CrashReporter.captureExceptionWithSampleRate(UnsupportedItemException())
                return EmptyViewHolder(View(parent.context))
            }
        }
    }

    private companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
            // Identity is the id alone, so two items of different kinds that share an id count as
            // the same item and are then judged by areContentsTheSame.
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem) = oldItem.id == newItem.id
            // Equality is only checked when both items are the same kind. A change of kind under
            // the same id always counts as changed content, so the row is rebound.
            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                when {
                    oldItem is HeroItem.HeroCardItem && newItem is HeroItem.HeroCardItem -> oldItem == newItem
                    oldItem is HeroItem.NoPlaylistItem && newItem is HeroItem.NoPlaylistItem -> oldItem == newItem
                    oldItem is HeroItem.PlaylistsItem && newItem is HeroItem.PlaylistsItem -> oldItem == newItem
                    else -> false
                }
        }
    }

    private class UnsupportedItemException : Exception()
}
