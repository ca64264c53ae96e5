/*
 * Lists the content entries of one campaign course. Each entry is drawn by
 * CourseInstanceViewHolder together with the matching resource item, the parent course's creator
 * name, the campaign data and the optional skins. A tap is reported as a pair of entry and
 * campaign.
 */
package app.courses.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.badges.CampaignCourseData
import app.campaign.courses.CourseInstanceViewHolder
import app.ui.binding.RenvoriaPurchasedCourseItemBinding
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import rk.ResourceItem

class CourseAdapter(
    private val courseItems: List<ResourceItem>,
    private val campaignData: CampaignCourseData,
    private val skins: SkinDecoratorController?,
    private val onCourseItemClicked: (Pair<CourseInstanceContentData, CampaignCourseData>) -> Unit
) : RecyclerView.Adapter<CourseInstanceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseInstanceViewHolder {
        val binding = RenvoriaPurchasedCourseItemBinding.inflate(LayoutInflater.from(parent.context))
        return CourseInstanceViewHolder(binding)
    }

    /**
     * The row count comes from the campaign content, not from courseItems.
     */
    override fun getItemCount(): Int = campaignData.content.size

    override fun onBindViewHolder(holder: CourseInstanceViewHolder, position: Int) {
        // courseItems may be shorter than the content, so any position past its end gets null; for
        // example, with 3 entries and 2 items, position 2 is bound without a resource item.
        holder.bind(
            campaignData.content[position],
            if (position < courseItems.size) courseItems[position] else null,
            campaignData.parentCourse?.creatorName,
            campaignData,
            skins,
            onCourseItemClicked
        )
    }
}
