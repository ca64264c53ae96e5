/*
 * Inflates the section-list button layout into a holder used as a spacer. It binds no data and
 * sets no listeners.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionListButtonBinding

class SpacerViewHolder(private val binding: SectionListButtonBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Unlike the other factories, this returns the concrete SpacerViewHolder type.
         */
        fun create(parent: ViewGroup): SpacerViewHolder {
            val binding = SectionListButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SpacerViewHolder(binding)
        }
    }
}
