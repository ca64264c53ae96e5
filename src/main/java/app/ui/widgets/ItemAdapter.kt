/*
 * Shows a list of enum values in a RecyclerView through a ListAdapter. factory creates each row's
 * ViewBinding, and bindFunction fills it with the enum value at that row's position.
 */
package app.ui.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import androidx.viewbinding.ViewBinding
class ItemAdapter<T : Enum<*>>(
    private val factory: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
    private val bindFunction: (ViewBinding, T) -> Unit
) : ListAdapter<T, ItemAdapter.BindingViewHolder>(object : DiffUtil.ItemCallback<T>() {
    /**
     * This is always true, so a row whose item is still equal to an old one is moved and never
     * rebound. Submitting [A, B] and then [B, A] only moves the two rows.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = true
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}) {

    fun bind(holder: BindingViewHolder, position: Int) {
        bindFunction(holder.binding, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType is ignored, so every row uses the same binding type. Passing false leaves it to
        // RecyclerView to attach the inflated view.
        return BindingViewHolder(factory(parent.getLayoutInflater(), parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bind(holder, position)
    }

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
