/*
 * Shows goal-type buttons plus one full-span back row for an entry whose type is null.
 * getItemViewType returns 2 for a null type, and onCreateViewHolder builds a FullSpanViewHolder
 * for it, wired to onBackClickListener. Every other entry gets a GoalToggleViewHolder. That
 * holder's click looks up the type at the bound position and passes it to onGoalClickListener.
 * DIFF_CALLBACK treats entries with equal types as the same row.
 */
package app.bellalor

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import bellalor.ui.FullSpanViewHolder
import bellalor.ui.GoalToggleViewHolder

class WeeklyGoalTypeListAdapter(
    private val onGoalClickListener: (BellaLorType) -> Unit,
    private val onBackClickListener: () -> Unit = { },
) : ListAdapter<WeeklyGoalTypeButtonData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // A null type produces no callback. That is the case for the entry from createDefault.
    private fun dispatchGoalClick(position: Int) {
        val type = (getItem(position) as WeeklyGoalTypeButtonData).type
        if (type != null) {
            onGoalClickListener(type)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val goalTypeButtonData = getItem(position) as WeeklyGoalTypeButtonData
        return when {
            goalTypeButtonData.type == null -> 2 // full span type to keep back button on it's own line
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GoalToggleViewHolder -> holder.bind(getItem(position) as WeeklyGoalTypeButtonData) {
                dispatchGoalClick(position)
            }
            is FullSpanViewHolder -> holder.makeFullSpan()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                GoalToggleViewHolder.create(parent)
            }
            2 -> {
                FullSpanViewHolder.create(parent, onBackClickListener)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WeeklyGoalTypeButtonData>() {
            // The data class equality also compares isSelected, so toggling a button's selection
            // rebinds it.
            override fun areContentsTheSame(oldItem: WeeklyGoalTypeButtonData, newItem: WeeklyGoalTypeButtonData): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: WeeklyGoalTypeButtonData, newItem: WeeklyGoalTypeButtonData): Boolean {
                return oldItem.type == newItem.type
            }
        }
    }
}
