/*
 * Wraps a CourseInfoItemBinding row with no bind step; create inflates it using the parent's
 * layout params but leaves it unattached for RecyclerView.
 */
package app.sectionlist.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CourseInfoItemBinding

class PlainViewHolder(
    private val binding: CourseInfoItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = CourseInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlainViewHolder(binding)
        }
    }
}
