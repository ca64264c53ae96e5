/*
 * Shows a course's documents in a ListAdapter. Each row gets its item, its position, the shared
 * onItemClick callback and the optional CourseTheme, which are handed to ResourceViewHolder for
 * binding.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.badges.CourseDocumentData
import app.badges.CourseTheme
import app.ui.binding.CampaignResourceItemBinding

class ResourceAdapter(
    private val colors: CourseTheme?
) : ListAdapter<CourseDocumentData, ResourceViewHolder>(object :
        DiffUtil.ItemCallback<CourseDocumentData>() {
        override fun areItemsTheSame(
            oldItem: CourseDocumentData,
            newItem: CourseDocumentData
        ): Boolean {
            // Any two documents of the same class count as the same item. Whether such a pair
            // needs a redraw is then decided by fileId below.
            return oldItem::class == newItem::class
        }

        override fun areContentsTheSame(
            oldItem: CourseDocumentData,
            newItem: CourseDocumentData
        ): Boolean {
            return oldItem.fileId == newItem.fileId
        }
    }) {

    var onItemClick: ((CourseDocumentData, Int) -> Unit) = { _, _ -> }
    // This is reassigned on every onCreateViewHolder call, and each holder keeps its own binding
    // reference.
    private lateinit var binding: CampaignResourceItemBinding

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        val item = getItem(position)
        // The position is captured in the click closures and only changes when the row is bound
        // again.
        holder.bind(item, onItemClick, position, colors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        binding = CampaignResourceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ResourceViewHolder(binding, parent.context)
    }
}
