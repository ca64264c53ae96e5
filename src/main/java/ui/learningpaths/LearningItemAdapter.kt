/*
 * The caller supplies the holder factory, so one adapter can serve either the compact or the full
 * path rows, and each bind goes to the holder's own bind.
 */
package ui.learningpaths

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.layoutInflater
import app.learningpath.LearningPathUiData

class LearningItemAdapter(
    private val viewHolderFactory: (LayoutInflater, ViewGroup) -> LearningItemViewHolder,
) : ListAdapter<LearningPathUiData, LearningItemViewHolder>(LearningItemDiff) {
    
    fun bindItem(holder: LearningItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LearningItemViewHolder {
        // viewType is ignored: every row comes from the same factory.
        return viewHolderFactory(parent.layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: LearningItemViewHolder, position: Int) {
        bindItem(holder, position)
    }
    
    companion object {
        private object LearningItemDiff : DiffUtil.ItemCallback<LearningPathUiData> () {
            override fun areItemsTheSame(oldItem: LearningPathUiData, newItem: LearningPathUiData): Boolean {
                // Rows count as the same item when they show the same app.
                return oldItem.data.app == newItem.data.app
            }

            override fun areContentsTheSame(oldItem: LearningPathUiData, newItem: LearningPathUiData): Boolean {
                // Only the expanded flag, install state and status are compared, so a change in
                // any other field alone does not count as a content change and the row is not
                // rebound for it.
                return oldItem.isExpanded == newItem.isExpanded
                        && oldItem.isInstalled == newItem.isInstalled
                        && oldItem.data.status == newItem.data.status
            }
        }
    }
}
