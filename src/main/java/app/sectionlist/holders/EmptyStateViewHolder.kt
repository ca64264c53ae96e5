/*
 * Inflates the section-title layout into a view holder for the empty state. It sets no text or
 * listeners, so the layout shows its static content.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KahootsSectionTitleBinding

class EmptyStateViewHolder(private val binding: KahootsSectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * The inflated view is not attached to parent, because RecyclerView attaches holder views
         * itself.
         */
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = KahootsSectionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmptyStateViewHolder(binding)
        }
    }
}
