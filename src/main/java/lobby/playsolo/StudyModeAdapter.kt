/*
 * Shows study mode items in a RecyclerView list that diffs each newly submitted list against the
 * current one. Each created row gets a StudyModeViewHolder that shares the adapter's single click
 * callback, and binding passes the item at a given position to that holder.
 */
package lobby.playsolo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.StudyModeItemBinding

class StudyModeAdapter(
    private val onItemClick: (PlaySoloStudyModeItemUiData) -> Unit
) : ListAdapter<PlaySoloStudyModeItemUiData, StudyModeViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyModeViewHolder {
        val binding = StudyModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudyModeViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: StudyModeViewHolder, position: Int) {
        getItem(position)?.let { item -> holder.bind(item) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PlaySoloStudyModeItemUiData>() {
            // Rows are matched by mode type alone, so two items with the same type count as the
            // same row.
            override fun areItemsTheSame(
                oldItem: PlaySoloStudyModeItemUiData,
                newItem: PlaySoloStudyModeItemUiData
            ): Boolean = oldItem.type == newItem.type

            // Only progress, in-progress state and the feature flag are compared; an item that
            // differs only in image or title is not redrawn.
            override fun areContentsTheSame(
                oldItem: PlaySoloStudyModeItemUiData,
                newItem: PlaySoloStudyModeItemUiData
            ): Boolean = oldItem.progressPercentage == newItem.progressPercentage &&
                    oldItem.isInProgress == newItem.isInProgress &&
                    oldItem.hasFeatureAdvancedStudyModes == newItem.hasFeatureAdvancedStudyModes
        }
    }
}
