/*
 * Shows a paged list of playlist rows that mixes playlist instances with a create-new row.
 * getItemViewType maps each item to a type number. onCreateViewHolder inflates one shared row
 * layout, sizes it for the device and wraps it in the holder for that type. onBindViewHolder casts
 * the item to match the holder. DIFF_CALLBACK lets paging match instances by id.
 */
package bravelio

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlaylistListItemBinding
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.android.setBackgroundTint
import ui.isLargeDevice
import app.ui.setWidth
import app.renvoria.viewdata.PlaylistItem

class QuizGamesPlaylistListAdapter(
    private val onInstanceItemSelected: (PlaylistItem.InstanceItem) -> Unit,
    private val onCreateNewSelected: () -> Unit
) : PagingDataAdapter<PlaylistItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // 1: playlist instance, 2: create new playlist
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PlaylistItem.InstanceItem -> 1

            // Matched by equality rather than `is`, so CreatePlaylistItem is a single object.
            PlaylistItem.CreatePlaylistItem -> 2

            else -> {
                // A null paging placeholder also lands here. It is reported and gets type 0, which
                // onCreateViewHolder turns into a CreateNewViewHolder.
                CrashReporter.captureMessage("Unknown item in QuizGamesPlaylistListAdapter")
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type decides the cast. A null item, such as a placeholder, leaves the holder
        // unbound.
        when (holder) {
            is CourseViewHolder -> getItem(position)?.let { holder.bind(it as PlaylistItem.InstanceItem) }
            is CreateNewViewHolder -> getItem(position)?.let { holder.bind(it as PlaylistItem.CreatePlaylistItem) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlaylistListItemBinding.inflate(parent.getLayoutInflater(), parent, false)

        // Large devices stretch the row to the grid cell with 16dp margins on each side, while
        // other devices size the row to its content. The cast needs the RecyclerView to use a
        // GridLayoutManager, because inflating with the parent gives the root layout params from
        // it.
        if (parent.context.isLargeDevice()) {
            binding.mainContainer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)

            binding.root.updateLayoutParams<GridLayoutManager.LayoutParams> {
                marginStart = 16.dpToPxRounded()
                // Runs after marginStart is set, so both margins get the same pixel value.
                marginEnd = marginStart
            }
        } else {
            binding.root.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // The rounded shape as background plus clipToOutline clip the cover image to that outline,
        // while the transparent tint hides the shape's own fill.
        binding.coverImage.setBackgroundResource(R.drawable.shape_rounded_corners_4dp)
        binding.coverImage.setBackgroundTint(Color.TRANSPARENT)
        binding.coverImage.clipToOutline = true

        return when (viewType) {
            // The value CourseViewHolder gives its callback is wrapped in a new InstanceItem
            // before it reaches onInstanceItemSelected.
            1 -> CourseViewHolder(binding) { onInstanceItemSelected(PlaylistItem.InstanceItem(it)) }
            else -> CreateNewViewHolder(binding, onCreateNewSelected)
        }
    }

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlaylistItem>() {
            override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                // Two instances are the same row when their playlistInstanceId matches, and items
                // of mixed kinds never match.
                return if (oldItem is PlaylistItem.InstanceItem && newItem is PlaylistItem.InstanceItem) {
                    oldItem.data.playlistInstanceId == newItem.data.playlistInstanceId
                } else if (oldItem is PlaylistItem.CreatePlaylistItem && newItem is PlaylistItem.CreatePlaylistItem) {
                    // Both items are the one CreatePlaylistItem object, so they always match.
                    true
                } else false
            }

            override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                return when {
                    oldItem is PlaylistItem.InstanceItem && newItem is PlaylistItem.InstanceItem -> {
                        // Equality of the whole data value decides whether a row with the same id
                        // is rebound.
                        oldItem.data == newItem.data
                    }
                    oldItem is PlaylistItem.CreatePlaylistItem && newItem is PlaylistItem.CreatePlaylistItem -> true
                    else -> {
                        false
                    }
                }
            }
        }
    }
}
