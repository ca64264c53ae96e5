/*
 * Feeds a mixed list of checkbox-label rows and selectable feature cards into one RecyclerView,
 * choosing a view type per item class and a matching holder per type. Both holders share the
 * checkbox callback; only the label row also gets the upsell callback. Unknown item classes map to
 * a type that no holder handles, which is reported as an exception and shown as an empty view, so
 * getItemViewType and onCreateViewHolder must stay in step.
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
import app.ui.binding.CreateStudentPassFeatureCardBinding
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewCheckboxLabelData
import ui.binding.ConstraintCheckBoxBinding

internal class StudentPassAdapter(
    private val onCheckboxItemSelected: (itemId: String, isChecked: Boolean) -> Unit,
    private val onUpsellTagSelected: () -> Unit,
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val selectableChecklistItemViewType = 1
        private const val selectableFeatureItemViewType = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeCardItem>() {
            private fun itemsSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                oldItem.id == newItem.id

            private fun contentsEqual(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                oldItem == newItem

            // A non-null payload for feature cards lets the default item animator rebind the same
            // holder in place rather than cross-fade a copy. For example, toggling isChecked keeps
            // the id but fails equality, so the new item is passed here. Other types fall back to
            // the base result, which is null.
            private fun changePayload(oldItem: HomeCardItem, newItem: HomeCardItem): Any? = when (newItem) {
                is RecyclerViewSelectableFeatureCardData -> newItem
                else -> super.getChangePayload(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                itemsSame(oldItem, newItem)

            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                contentsEqual(oldItem, newItem)

            override fun getChangePayload(oldItem: HomeCardItem, newItem: HomeCardItem): Any? =
                changePayload(oldItem, newItem)
        }
    }

    /**
     * The holder class, fixed by the view type, decides the cast; an EmptyViewHolder hits the
     * no-op branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CheckboxItemViewHolder2 -> holder.bind(getItem(position) as RecyclerViewCheckboxLabelData)
        is CheckboxItemViewHolder -> holder.bind(getItem(position) as RecyclerViewSelectableFeatureCardData)
        else -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(parent.getLayoutInflater()) {
            when (viewType) {
                selectableChecklistItemViewType -> CheckboxItemViewHolder2(
                    binding = ConstraintCheckBoxBinding.inflate(this, parent, false),
                    onCheckboxItemSelected = onCheckboxItemSelected,
                    onUpsellTagSelected = onUpsellTagSelected,
                )
                selectableFeatureItemViewType -> CheckboxItemViewHolder(
                    binding = CreateStudentPassFeatureCardBinding.inflate(this, parent, false),
                    onCheckboxItemSelected = onCheckboxItemSelected,
                )
                else -> {
                    // Reports the bad type but still returns a holder, since onCreateViewHolder
                    // must not return null.
                    CrashReporter.captureException(UnsupportedViewTypeException())
                    EmptyViewHolder(View(parent.context))
                }
            }
        }

    /**
     * 99 has no case in onCreateViewHolder, so such items end up as empty views.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RecyclerViewCheckboxLabelData -> selectableChecklistItemViewType
        is RecyclerViewSelectableFeatureCardData -> selectableFeatureItemViewType
        else -> 99
    }

    private class UnsupportedViewTypeException : Exception()
}
