/*
 * Shows course statistics as cells, each with a label from a string resource, an optional value
 * and an optional icon, separated by vertical dividers. colorScheme is read when each cell is
 * bound, so setting it affects cells bound afterwards. InfoViewHolder is an inner class so it can
 * reach that field. Lists are diffed through ListAdapter with InfoDiffCallback.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.setShown
import app.badges.CourseTheme
import app.ui.parseColorOrNull
import app.ui.applyImageTint
import app.ui.binding.CourseStatsItemBinding
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import rk.CourseInfoItem

class CourseStatsAdapter : ListAdapter<CourseInfoItem, CourseStatsAdapter.InfoViewHolder>(InfoDiffCallback) {
    var colorScheme: CourseTheme? = null

    private fun bindItem(holder: InfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(
            item = item,
            isLast = position == itemCount - 1
        )
    }

    inner class InfoViewHolder(private val binding: CourseStatsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CourseInfoItem, isLast: Boolean) {
            // infoLabel is a string resource id, resolved against the holder's resources on each
            // bind.
            binding.infoLabel.text = binding.root.resources.getString(item.infoLabel)
            (binding.infoValue.setShown(item.infoValue != null) as RenvoriaTextView).apply {
                text = item.infoValue
            }
            // infoIcon is a drawable resource id. Without one, the view is hidden and its previous
            // drawable is left unchanged.
            binding.infoIcon.setShown(item.infoIcon != null)
            item.infoIcon?.let {
                binding.infoIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        it
                    )
                )
            }

            // Label, value and icon share the secondary text color. When it is absent or
            // unparsable, no color is set here.
            parseColorOrNull(colorScheme?.secondaryTextColor)?.let {
                binding.infoLabel.setTextColor(it)
                binding.infoValue.setTextColor(it)
                binding.infoIcon.applyImageTint(it)
            }

            if (isLast) {
                binding.verticalDivider.setShown(false)
            } else {
                binding.verticalDivider.setShown(true)
                parseColorOrNull(colorScheme?.secondaryColor)?.let {
                    binding.verticalDivider.setBackgroundColor(it)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        CourseStatsItemBinding.inflate(LayoutInflater.from(parent.context)).apply {
            return InfoViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private object InfoDiffCallback : DiffUtil.ItemCallback<CourseInfoItem>() {
        /**
         * An item is identified by all three displayed fields. A changed value therefore makes
         * DiffUtil treat the entry as one removal and one insertion, not as an update.
         */
        override fun areItemsTheSame(oldItem: CourseInfoItem, newItem: CourseInfoItem): Boolean {
            return oldItem.infoLabel == newItem.infoLabel
                    && oldItem.infoIcon == newItem.infoIcon
                    && oldItem.infoValue == newItem.infoValue
        }

        override fun areContentsTheSame(oldItem: CourseInfoItem, newItem: CourseInfoItem): Boolean {
            // For items already matched on the displayed fields, equality decides whether any
            // remaining fields differ.
            return oldItem == newItem
        }

    }
}
