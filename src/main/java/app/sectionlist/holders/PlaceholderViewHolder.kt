/*
 * Inflates the section-list text layout into a holder without attaching it to the parent. The
 * holder keeps the binding but binds no data, so the layout's own content is what shows.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionListTextBinding

class PlaceholderViewHolder(private val binding: SectionListTextBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object PlaceholderViewHolderFactory {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SectionListTextBinding.inflate(inflater, parent, false)
            return PlaceholderViewHolder(binding)
        }
    }
}
