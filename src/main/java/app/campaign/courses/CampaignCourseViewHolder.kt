/*
 * Binds one campaign course row: a header showing the course title, activity count and cover
 * image, and below it a horizontal nested list of the course's items. The constructor sets up the
 * nested list once with a horizontal layout and 8 dp spacing whose direction follows
 * isLtrLanguage. bind then runs each time the row is shown. It recolours the header text for the
 * colour scheme, rewires the view-course button and gives the nested list a new CourseAdapter
 * built from the passed data. The optional skin decorator goes both to that adapter and to the
 * header.
 */
package app.campaign.courses

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.format2
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.setShown
import app.api.getCourseLink
import app.api.isLtrLanguage
import app.api.loadImageWithListener
import app.badges.CampaignCourseData
import app.courses.filter.CourseAdapter
import app.skin.views.CourseCreatorSkinHolder
import app.ui.binding.PurchasedCoursesListItemBinding
import com.renvoria.kids.R
import decoration.DirectionalSpacingDecoration
import rk.ResourceItem
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.model.campaign.ColorScheme
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.android.DimensionUtils.dpToPxRounded

class CampaignCourseViewHolder(private val binding: PurchasedCoursesListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per holder, so recycling does not re-add anything; adding the spacing decoration
     * inside bind would stack one more decoration on every rebind of a recycled holder.
     */
    init {
        binding.list.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.list.addItemDecoration(
            DirectionalSpacingDecoration(
                dpToPxRounded(8),
                ::isLtrLanguage
            )
        )
    }

    fun bind(
        data: List<*>,
        campaignCourseData: CampaignCourseData,
        onViewCourseButtonClick: (String) -> Unit,
        onRenvoriaItemClicked: (Pair<CourseInstanceContentData, CampaignCourseData>) -> Unit,
        colorSchemeType: ColorScheme?,
        divider: Boolean,
        skinDecorator: SkinDecoratorController?
    ) {
        binding.divider.setShown(divider)
        // Both text colours are set in each branch because holders are reused, so a row bound
        // after a dark-mode row does not keep light text; only DARK_MODE selects colorTextLight,
        // and null or any other scheme gets colorText1.
        if (colorSchemeType == ColorScheme.DARK_MODE) {
            binding.headerItem.courseActivitiesText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorTextLight
                )
            )
            binding.headerItem.creatorNameText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorTextLight
                )
            )
        } else {
            binding.headerItem.creatorNameText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorText1
                )
            )
            binding.headerItem.courseActivitiesText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorText1
                )
            )
        }
        binding.headerItem.creatorNameText.text = campaignCourseData.title
        // The number passed to format2 is the size of campaignCourseData.content, not of the data
        // list shown below, so a course with 5 content entries reports 5 even if fewer items are
        // listed.
        binding.headerItem.courseActivitiesText.text = binding.root.context.getString(
            R.string.library_course_number_activity
        ).format2(campaignCourseData.content.size)
        // A missing cover leaves the url null, which is passed on as is.
        binding.headerItem.creatorImage.loadImageWithListener(
            url = campaignCourseData.cover?.image,
            isFitCenter = true
        )

        // The click listener is cleared first and set only when a link exists, so with no link a
        // recycled holder keeps no previous listener.
        binding.headerItem.viewCourseButton.setOnClickListener(null)
        // The URL is captured at bind time, so a click reports the link of the course most
        // recently bound to this holder.
        getCourseLink(campaignCourseData)?.let { courseUrl ->
            binding.headerItem.viewCourseButton.setSafeClickListener {
                onViewCourseButtonClick.invoke(
                    courseUrl
                )
            }
        }

        (binding.list.makeVisible() as RecyclerView).run {
            // The unchecked cast means callers must pass only ResourceItem elements; a wrong
            // element type fails only later, when the adapter reads it. A new adapter is created
            // on each bind, replacing the previous one.
            adapter = CourseAdapter(
                data as List<ResourceItem>,
                campaignCourseData,
                skinDecorator,
                onRenvoriaItemClicked
            )
        }

        // The header is skinned only when a decorator is supplied; with null, nothing is applied
        // here.
        if (skinDecorator != null) {
            skinDecorator.applyDecorators(
                CourseCreatorSkinHolder(
                    binding = binding.headerItem
                )
            )
        }
    }
}
