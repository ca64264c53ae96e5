/*
 * Displays host-data rows in a RecyclerView, with one layout for each item subclass.
 * getItemViewType maps each item to 0 or 1, and onCreateViewHolder inflates the binding for that
 * number. onBindViewHolder then casts the item back to the type the holder expects, and
 * DiffCallback drives list updates.
 */
package app.ralnelio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.ui.binding.GameModeToggleItemBinding
import app.ui.binding.StudyItemHorizontalBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeViewHolder
import no.ixbevan.renvoria.android.lobby.gamemode.ToggleViewHolder

class HostDataAdapter(
    private val onItemClick: (HostDataUiData) -> Unit,
    private val onToggleClick: (Boolean) -> Unit,
    private val onToggleTooltipShow: (View) -> Unit
) : ListAdapter<HostDataUiData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * These numbers must match getItemViewType; any other value is reported to CrashReporter and
     * shown as an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = StudyItemHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The position is resolved with getItem when the click happens, so the callback
                // gets whatever item is at that position at that moment.
                GameModeViewHolder(binding, onItemClick = { position ->
                    onItemClick(getItem(position))
                })
            }
            1 -> {
                val binding = GameModeToggleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ToggleViewHolder(binding, onToggleClick, onToggleTooltipShow)
            }
            else -> {
                CrashReporter.captureException(IllegalArgumentException("Unknown view type: $viewType"))
                val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_center_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // The casts rely on the holder having been created from this item's class; an
        // EmptyViewHolder matches neither branch and stays unbound.
        when (holder) {
            is GameModeViewHolder -> holder.bind(holder, gameModeItem = item as HostDataItemUiData)
            is ToggleViewHolder -> holder.bind(holder, gameModeDataToggle = item as HostDataToggleUiData)
        }
    }

    /**
     * This when has no else branch, so any new HostDataUiData subclass must be given a number
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is HostDataItemUiData -> 0
            is HostDataToggleUiData -> 1
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<HostDataUiData>() {
        override fun areItemsTheSame(oldItem: HostDataUiData, newItem: HostDataUiData): Boolean {
            // Every toggle item has GAME_MODE_TOGGLE as its type, so any two toggles count as the
            // same row.
            return oldItem.type == newItem.type
        }

        /**
         * Only one field per subclass is compared; changes to other fields, such as playerCount,
         * do not rebind the row.
         */
        override fun areContentsTheSame(oldItem: HostDataUiData, newItem: HostDataUiData): Boolean {
            return if (oldItem is HostDataItemUiData && newItem is HostDataItemUiData) {
                oldItem.isButtonDisabled == newItem.isButtonDisabled
            } else if (oldItem is HostDataToggleUiData && newItem is HostDataToggleUiData) {
                oldItem.isGhostModeEnabled == newItem.isGhostModeEnabled
            } else {
                false
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<HostDataUiData> = DiffCallback()
    }
}
