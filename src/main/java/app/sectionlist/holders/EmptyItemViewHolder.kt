/*
 * Holder for a row that only inflates FilterViewBinding and binds no data. The constructor is
 * private, so create is the only way to build it.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterViewBinding

class EmptyItemViewHolder private constructor(private val binding: FilterViewBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    companion object {

        fun create(parent: ViewGroup): EmptyItemViewHolder {
            return EmptyItemViewHolder(
                FilterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
