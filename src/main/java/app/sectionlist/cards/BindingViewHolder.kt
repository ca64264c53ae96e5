package app.sectionlist.cards

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RenvoriaCourseItemBinding

/**
 * Base holder for rows inflated from RenvoriaCourseItemBinding, using the binding's root as the item
 * view.
 */
abstract class BindingViewHolder(
    private val binding: RenvoriaCourseItemBinding,
) : RecyclerView.ViewHolder(binding.root)
