/*
 * Fills one course card view from a ResourceItem: title, type-specific content, a question count
 * label, theme colors, an image or review style, and a status whose click reports the course
 * content. Theme colors arrive as strings and are parsed with parseColorOrNull, so a missing or
 * unparsable color gives null. The status color is the exception: it falls back to colorText1.
 */
package app.courses2

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.format2
import app.badges.CourseTheme
import app.ui.parseColorOrNull
import app.ui.binding.CampaignCourseCardItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.ColorScheme2
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import playstate.CourseStatus
import rk.ResourceItem

class CourseItemViewHolder (
    private val binding: CampaignCourseCardItemBinding,
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        itemData: ResourceItem,
        playable: Boolean,
        onItemClick: (CourseInstanceContentData) -> Unit,
        colorScheme: CourseTheme?
    ) {
        val courseContent = itemData.courseContent
        val courseVideoDataItem = itemData.courseVideoDataItem
        val courseInstance =  itemData.courseInstance
        binding.card.apply {
            // The title falls back from the type-specific title to the course instance title, then
            // to an empty string when there is no instance.
            setTitle(courseContent.titleByType ?: courseInstance?.title.orEmpty())
            setTypeSpecificContent(courseContent.type)
            // A null question count is treated as 1 for both the plural form and the formatted
            // number, so such content shows the singular question text with 1.
            setCountLabelText(courseContent.getCountLabelText(
                this@apply.context,
                    context.resources.getQuantityString(
                        R.plurals.study_screen_question,
                        courseContent.renvoriaQuestionsCount ?: 1,
                    ).format2(courseContent.renvoriaQuestionsCount ?: 1)
            ))
            applyColorScheme(
                ColorScheme2.BACKGROUND,
                colorScheme?.secondaryColor?.let {
                    parseColorOrNull(it)
                },
                colorScheme?.primaryTextColor?.let {
                    parseColorOrNull(it)
                }
            )
            // Review content gets the review icon and the themed text color instead of an image.
            if (courseContent.isCourseReview()) {
                setCourseReviewStyle(
                    drawableRes = R.drawable.ic_course_review,
                    cardTextColor = colorScheme?.primaryTextColor?.let {
                        parseColorOrNull(it)
                    }
                )
            } else {
                // Video content shows the video thumbnail and other content shows the cover image;
                // either may be null.
                setImage(if (courseContent.isVideo()) courseVideoDataItem?.videoThumbnail
                else courseContent.cover?.image)
            }
            // When the section is playable, PLAYABLE replaces the item's own card status for every
            // card in it.
            setStatus(
                if (playable) CourseStatus.PLAYABLE
                else itemData.courseCardStatus,
                colorScheme?.primaryTextColor?.let {
                    parseColorOrNull(it)
                } ?: ContextCompat.getColor(binding.root.context, R.color.colorText1)
            ) {
                // The lambda given to setStatus passes only the course content to the handler, not
                // the whole ResourceItem.
                onItemClick(courseContent)
            }
        }
    }
}
