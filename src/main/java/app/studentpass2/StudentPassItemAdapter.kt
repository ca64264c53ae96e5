/*
 * Renders HomeCardItem values as four row kinds: active student pass card, label, divider and
 * feature-or-app item. getItemViewType maps each item's class to a code, onCreateViewHolder builds
 * the holder for that code, and onBindViewHolder picks the bind call by holder type and casts the
 * item to match. Items of any other class get code 99, which yields an empty placeholder view and
 * a crash report. ListAdapter diffs each submitted list on a background thread with
 * ItemDiffCallback.
 */
package app.studentpass2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.home.HomeCardItem
import jw.LabelViewHolder
import app.recyclerview.RecyclerViewDivData
import app.recyclerview.RecyclerViewLabelData
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.ui.binding.ActiveStudentPassCardBinding
import app.ui.binding.FeatureOrAppItemBinding
import velrefen.DivViewHolder
import ui.binding.CompatLinearTextBinding
import ui.binding.EmptyBinding

class StudentPassItemAdapter(
    private val onActiveStudentPassCardSelected: (RecyclerViewActiveStudentPassCardData) -> Unit,
    private val onFeatureOrAppItemSelected: (RecyclerViewFeatureOrAppItemData) -> Unit = {}
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback()
    }

    // These codes must match the branches in onCreateViewHolder. If one changes without the other,
    // an item can reach a holder of the wrong kind and fail its cast in onBindViewHolder.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is RecyclerViewActiveStudentPassCardData -> 1
            is RecyclerViewLabelData -> 2
            is RecyclerViewDivData -> 3
            is RecyclerViewFeatureOrAppItemData -> 4
            else -> 99
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder matches no branch, so placeholder rows for unknown items are created but
        // never bound.
        when (holder) {
            is ActiveStudentPassViewHolder -> holder.bind(getItem(position) as RecyclerViewActiveStudentPassCardData)
            is LabelViewHolder -> holder.bind(getItem(position) as RecyclerViewLabelData)
            is DivViewHolder -> holder.bind(getItem(position) as RecyclerViewDivData)
            is FeatureOrAppViewHolder -> holder.bind(getItem(position) as RecyclerViewFeatureOrAppItemData)
        }
    }

    // Inside with, this is the parent's LayoutInflater. Each inflate passes attachToRoot false
    // because RecyclerView attaches item views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(parent.getLayoutInflater()){
        when (viewType) {
            1 -> ActiveStudentPassViewHolder(
                ActiveStudentPassCardBinding.inflate(this, parent, false),
                onActiveStudentPassCardSelected
            )
            2 -> LabelViewHolder(CompatLinearTextBinding.inflate(this, parent, false))
            3 -> DivViewHolder(EmptyBinding.inflate(this, parent, false))
            4 -> FeatureOrAppViewHolder(
                FeatureOrAppItemBinding.inflate(this, parent, false),
                onFeatureOrAppItemSelected
            )
            else -> {
                // The unknown type is reported instead of thrown, and a bare View is returned so
                // the list still lays out.
                CrashReporter.captureExceptionLowSample(UnknownViewTypeException())
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<HomeCardItem>() {
        /**
         * Identity is by id alone, so DiffUtil moves or updates rows with a matching id. Contents
         * use equals, so a row is rebound only when equals reports a change.
         */
        override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean = oldItem == newItem
    }

    private class UnknownViewTypeException: Exception()
}
