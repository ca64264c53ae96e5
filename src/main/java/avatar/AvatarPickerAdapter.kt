/*
 * Shows text labels in a RecyclerView, inflating the compact linear text layout per row and
 * binding it with a LabelViewHolder; rows get no click callback from this adapter.
 */
package avatar

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ui.binding.CompatLinearTextBinding
import app.android.getLayoutInflater
import app.recyclerview.RecyclerViewLabelData
import jw.LabelViewHolder

class AvatarPickerAdapter :
    ListAdapter<RecyclerViewLabelData, LabelViewHolder>(itemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val binding = CompatLinearTextBinding.inflate(parent.getLayoutInflater(), parent, false)
        return LabelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<RecyclerViewLabelData>() {
            // Rows match by id, so a changed label is redrawn in place; contents are compared
            // through the item's own equals.
            override fun areItemsTheSame(
                oldItem: RecyclerViewLabelData,
                newItem: RecyclerViewLabelData
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: RecyclerViewLabelData,
                newItem: RecyclerViewLabelData
            ) = oldItem == newItem
        }
    }
}
