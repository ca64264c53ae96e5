/*
 * Inflates a folder-item layout as a section header holder, detached from the parent so
 * RecyclerView can attach it. There is no bind method, so the inflated layout shows as it is.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KahootsFolderItemBinding

class SectionHeaderViewHolder(private val binding: KahootsFolderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object SectionHeaderViewHolderFactory {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = KahootsFolderItemBinding.inflate(inflater, parent, false)
            return SectionHeaderViewHolder(binding)
        }
    }
}
