/*
 * Holds one RenvoriaCourseItemBinding row with no bind step; create inflates it against the parent
 * without attaching it, because RecyclerView adds item views itself.
 */
package app.sectionlist.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RenvoriaCourseItemBinding

class CoverCardViewHolder(
        private val binding: RenvoriaCourseItemBinding,
    ) : BindingViewHolder(binding) {
        companion object {
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val binding = RenvoriaCourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CoverCardViewHolder(binding)
            }
        }
    }
