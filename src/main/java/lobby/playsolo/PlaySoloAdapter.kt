/*
 * Shows a list whose rows are themselves lists of play-solo items: a header row, a row of study
 * mode items or a row of game mode items. getItemViewType picks a row's type from its first
 * element. onCreateViewHolder maps that type to a title holder or to a nested list holder that
 * receives the click callback, and onBindViewHolder passes the row to that holder. The diff
 * callback matches rows by their sequence of type values and compares selected fields for content.
 * Every row list must be non-empty, because each path calls first().
 */
package lobby.playsolo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.ui.binding.GameModeStudyTitleItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeListViewHolder
import no.ixbevan.renvoria.android.lobby.gamemode.StudyTitleViewHolder
import ui.binding.RecyclerViewBinding

/**
 * onItemClick is passed unchanged to each GameModeListViewHolder this adapter creates, and it
 * takes Any, so the element type it receives is not fixed here.
 */
class PlaySoloAdapter(
    private val onItemClick: (Any) -> Unit
) : ListAdapter<List<PlaySoloItemUiData>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // 0: header, 1: study mode items, 2: game mode items
    override fun getItemViewType(position: Int): Int {
        // The view type comes from the first item of the row's list. Anything that is neither
        // a study nor a game mode item falls back to type 0, the header.
        val item = getItem(position).first()
        return when(item) {
            is PlaySoloStudyModeItemUiData -> 1
            is PlaySoloGameModeItemUiData -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            when (holder) {
                is StudyTitleViewHolder -> {
                    // A type 0 row must yield a PlaySoloDataHeaderUiData from first(), or this cast
                    // throws.
                    holder.bind(it.first() as PlaySoloDataHeaderUiData)
                }
                is GameModeListViewHolder -> {
                    // Both branches pass the whole row list to the holder, so study and game mode
                    // rows end up bound the same way here.
                    when (it.first()) {
                        is PlaySoloStudyModeItemUiData -> {
                            holder.bind(it)
                        }
                        else -> {
                            holder.bind(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 1 and 2 build the same holder class, but because they are separate view types,
        // RecyclerView keeps their recycled holders in separate pools.
        return when(viewType) {
            0 -> StudyTitleViewHolder(GameModeStudyTitleItemBinding.inflate(inflater, parent, false))
            1, 2 -> GameModeListViewHolder(RecyclerViewBinding.inflate(inflater, parent, false), onItemClick)
            else -> {
                CrashReporter.captureException(IllegalArgumentException("Unknown view type: $viewType"))
                EmptyViewHolder(inflater.inflate(R.layout.notification_center_empty_view, parent, false))
            }
        }
    }

    companion object {
        /**
         * One stateless callback instance is shared by all adapters of this class.
         */
        private val DIFF_CALLBACK = PlaySoloDiffCallback()
    }

    private class PlaySoloDiffCallback : DiffUtil.ItemCallback<List<PlaySoloItemUiData>>() {

        override fun areContentsTheSame(
            oldItem: List<PlaySoloItemUiData>,
            newItem: List<PlaySoloItemUiData>
        ): Boolean {
            return contentsEqual(oldItem, newItem)
        }

        /**
         * DiffUtil calls this first and calls areContentsTheSame only for pairs that return true
         * here.
         */
        override fun areItemsTheSame(
            oldItem: List<PlaySoloItemUiData>,
            newItem: List<PlaySoloItemUiData>
        ): Boolean {
            return idsEqual(oldItem, newItem)
        }

        private fun contentsEqual(
            oldItem: List<PlaySoloItemUiData>,
            newItem: List<PlaySoloItemUiData>
        ): Boolean {
            // Game mode rows fall through to false, as do pairs of different kinds, so a game mode
            // row counts as changed on every diff.
            return when {
                oldItem.first() is PlaySoloStudyModeItemUiData && newItem.first() is PlaySoloStudyModeItemUiData -> {
                    // These casts assume every element has the same type as the one checked
                    // through first(). A mixed list throws here.
                    val progressEquals = oldItem.map { (it as PlaySoloStudyModeItemUiData).progressPercentage } == newItem.map { (it as PlaySoloStudyModeItemUiData).progressPercentage }
                    // The fields are compared as lists by position, so the same values in another
                    // order count as a change, and other properties of study items are ignored.
                    val isInProgressEquals = oldItem.map { (it as PlaySoloStudyModeItemUiData).isInProgress } == newItem.map { (it as PlaySoloStudyModeItemUiData).isInProgress }
                    val hasAdvancedStudyModesEquals = oldItem.map { (it as PlaySoloStudyModeItemUiData).hasFeatureAdvancedStudyModes } == newItem.map { (it as PlaySoloStudyModeItemUiData).hasFeatureAdvancedStudyModes }
                    progressEquals && isInProgressEquals && hasAdvancedStudyModesEquals
                }
                oldItem.first() is PlaySoloDataHeaderUiData && newItem.first() is PlaySoloDataHeaderUiData -> {
                    // Only headerTitle is compared, so changes to any other header field do not
                    // trigger a rebind.
                    oldItem.map { (it as PlaySoloDataHeaderUiData).headerTitle } == newItem.map { (it as PlaySoloDataHeaderUiData).headerTitle }
                }
                else -> false
            }
        }

        private fun idsEqual(oldItem: List<PlaySoloItemUiData>, newItem: List<PlaySoloItemUiData>): Boolean {
            // For example, a row with type values [a, b] matches a new row with [a, b] but not one
            // with [b, a] or [a].
            return oldItem.size == newItem.size && oldItem.map { it.type } == newItem.map { it.type }
        }
    }
}
