/*
 * Shows a list of HomeCardItem entries as weekly-goal rows or label rows, and forwards events from
 * the weekly-goal rows to listeners the host registers. getItemViewType picks the view type from
 * the item's class. onCreateViewHolder builds the matching holder, and for goal rows it wires the
 * check, duration and expand callbacks to the private dispatch methods. onBindViewHolder then
 * fills the holder from the item. Listeners live in nullable fields that are read only when an
 * event fires, so they can be set before or after holders exist. An event that arrives while no
 * listener is set is dropped. Updates go through submitList and are diffed by DIFF_CALLBACK.
 */
package app.bellalor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewLabelData
import app.timelimit.TimeLimit
import app.ui.holders.LabelViewHolder
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import bellalor.ui.WeeklyGoalTypeItem
import bellalor.ui.WeeklyGoalViewHolder

class BellaLorAdapter : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Each listener stays null until its setter runs, and the dispatch methods skip the call while
     * it is null.
     */
    private var onTypeSelectedListener: ((BellaLorType, Boolean) -> Unit)? = null
    private var onItemClickListener: ((BellaLorType, TimeLimit?, View) -> Unit)? = null
    private var onTypeToggledListener: ((BellaLorType, Boolean) -> Unit)? = null

    /**
     * Holders call these methods rather than capturing the listener fields. A listener replaced
     * after a holder was created therefore still receives that holder's events.
     */
    private fun dispatchTypeSelected(type: BellaLorType, selected: Boolean) {
        onTypeSelectedListener?.invoke(type, selected)
    }

    private fun dispatchItemClick(type: BellaLorType, timeLimit: TimeLimit?, view: View) {
        onItemClickListener?.invoke(type, timeLimit, view)
    }

    private fun dispatchTypeToggled(type: BellaLorType, expanded: Boolean) {
        onTypeToggledListener?.invoke(type, expanded)
    }

    // 10: weekly goal item, 11: label
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is WeeklyGoalTypeItem) 10 else 11
    }

    fun setOnTypeSelectedListener(listener: (BellaLorType, Boolean) -> Unit) {
        onTypeSelectedListener = listener
    }

    fun setOnItemClickListener(listener: (BellaLorType, TimeLimit?, View) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnTypeToggledListener(listener: (BellaLorType, Boolean) -> Unit) {
        onTypeToggledListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any item that is not a WeeklyGoalTypeItem must be a RecyclerViewLabelData, or the cast
        // throws ClassCastException. Holders of any other class are left unbound.
        when (holder) {
            is WeeklyGoalViewHolder -> holder.bind(getItem(position) as WeeklyGoalTypeItem)
            is LabelViewHolder -> holder.bind(getItem(position) as RecyclerViewLabelData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10 -> {
                WeeklyGoalViewHolder
                    .create(parent)
                    .apply {
                        setCheckedListener { type, isChecked ->
                            dispatchTypeSelected(type, isChecked)
                        }
                        setDurationListener { type, timeLimit, itemView ->
                            dispatchItemClick(type, timeLimit, itemView)
                        }
                        setExpandListener { type, isChecked ->
                            dispatchTypeToggled(type, isChecked)
                        }
                    }
            }
            11 -> {
                LabelViewHolder.create(parent)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeCardItem>() {
            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean {
                // Two weekly-goal items with equal type and state count as unchanged even if their
                // other fields differ, so they are not rebound. Every other pair falls back to
                // equals.
                return if (oldItem is WeeklyGoalTypeItem && newItem is WeeklyGoalTypeItem) {
                    oldItem.type == newItem.type && oldItem.state == newItem.state
                } else {
                    oldItem == newItem
                }
            }

            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean {
                // Row identity rests only on id, so an item whose id stays the same is updated in
                // place rather than removed and inserted.
                return oldItem.id == newItem.id
            }
        }
    }
}
