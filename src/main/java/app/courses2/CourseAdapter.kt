/*
 * Feeds paged course entries into a RecyclerView, turning each loaded entry's course into a
 * CourseViewHolder row. Every row gets the same expanded flag and the two click callbacks.
 * DiffUtil treats entries with the same course id as the same row and redraws a row when the whole
 * entry differs. The callbacks are passed in at bind time, so set them before rows bind.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.badges.CourseEntitiesData
import app.ui.binding.CampaignPageItemBinding
import rk.CourseUiDataWrapper

class CourseAdapter(private val expanded: Boolean = false) :
    PagingDataAdapter<CourseEntitiesData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CourseEntitiesData>() {
            override fun areContentsTheSame(
                oldItem: CourseEntitiesData,
                newItem: CourseEntitiesData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: CourseEntitiesData,
                newItem: CourseEntitiesData
            ): Boolean {
                // Two entries whose course is null also match here, because null == null.
                return oldItem.course?.id == newItem.course?.id
            }
        }
    }

    var onCourseItemClicked: ((CourseUiDataWrapper) -> Unit) = {}
    var onCourseButtonClicked: ((CourseUiDataWrapper) -> Unit) = {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CourseViewHolder -> {
                // When the entry is a not-yet-loaded placeholder (null) or has no course, no bind
                // happens and the view keeps its earlier content.
                getItem(position)?.course?.let {
                    holder.bind(
                        it,
                        expanded,
                        onCourseItemClicked,
                        onCourseButtonClicked
                    )
                }
            }
        }
    }

    /**
     * viewType is ignored, so every row is inflated from the same campaign page item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CampaignPageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = CourseViewHolder(binding)
        return holder
    }
}
