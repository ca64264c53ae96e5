/*
 * Shows the items of one course section as cards, one CourseItemViewHolder per ResourceItem. The
 * playable flag, theme and click handler are fixed when the adapter is built. As a ListAdapter it
 * diffs submitted lists off the main thread and identifies an item by its course content id.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badges.CourseTheme
import app.ui.binding.CampaignCourseCardItemBinding
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import rk.ResourceItem

class CourseItemAdapter(
    private val playable: Boolean,
    private val colorScheme: CourseTheme?,
    private val onItemClick: (CourseInstanceContentData) -> Unit
) : ListAdapter<ResourceItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ResourceItem>() {

    override fun areItemsTheSame(
        oldItem: ResourceItem,
        newItem: ResourceItem
    ): Boolean {
        // Two items are the same entry when their course content ids match, even if other fields
        // differ. areContentsTheSame then decides whether the entry is rebound.
        return oldItem.courseContent.id == newItem.courseContent.id
    }

    override fun areContentsTheSame(
        oldItem: ResourceItem,
        newItem: ResourceItem
    ): Boolean {
        // Contents count as the same only when the items are equal, so an item with the same id and
        // changed fields is rebound.
        return oldItem == newItem
    }
}) {

    private fun bindItem(holder: CourseItemViewHolder, position: Int) {
        // getItem reads the list most recently committed by submitList, not one that is still
        // being diffed.
        val item = getItem(position)
        holder.bind(
            itemData = item,
            playable = playable,
            onItemClick = onItemClick,
            colorScheme = colorScheme
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        CampaignCourseCardItemBinding.inflate(LayoutInflater.from(parent.context)).apply {
            return CourseItemViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CourseItemViewHolder -> {bindItem(holder, position)}
            else -> {}
        }
    }

}
