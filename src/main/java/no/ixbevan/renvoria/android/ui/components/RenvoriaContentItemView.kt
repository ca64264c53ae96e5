/*
 * Renders a content card (cover, type header, title, footer count, call-to-action button and
 * progress row) for two course models, a group challenge or a Renvoria item. Both course setters
 * go through bindContent, which maps participation status to a ContentStatus and keeps the
 * progress row hidden. setChallenge derives its status from item counts and may show progress.
 * setRenvoria hides the button and the progress row. updateCtaButton picks text, color and depth
 * from the status, the ended flag and the story type, while updateProgress fills the bar and its
 * label. Every setter sets the visibility of the button, progress bar, progress text and footer,
 * so a card can be rebound from one kind to another; only bindContent sets the title's visibility.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.ContentCardBinding
import app.badges.CampaignCourseData
import app.badges.ContentCategory
import app.groups.model.GroupChallengeData
import com.renvoria.kids.R
import app.activityfeed3.CourseInstanceInfo
import no.ixbevan.renvoria.android.courses.model.readTimeMinutes
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import app.api.loadImageWithListener
import app.api.setSafeClickListener

class RenvoriaContentItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * progressVisible tells setChallenge whether to show the progress bar and text instead of the
     * footer; bindContent ignores it.
     */
    enum class ContentStatus(val progressVisible: Boolean) {
        NONE(false),
        ASSIGNED(false),
        STARTED(true),
        COMPLETED(true)
    }

    private val binding: ContentCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_renvoria_content_item, this)
        binding = ContentCardBinding.bind(this)
        // Clips the cover image to its outline.
        binding.coverImageView.clipToOutline = true
    }

    fun setCourse(course: CourseInstanceInfo) {
        // For a live course instance, the status, the ended state and the counts all come from the
        // model, and the button is shown.
        bindContent(
            contentCategory = course.courseType,
            coverUrl = course.cover?.image,
            title = course.title,
            activityCount = course.activityCount,
            readTimeMinutes = course.readTimeMinutes,
            courseStatus = course.participationStatus,
            courseEnded = course.hasEnded(),
            ctaButtonVisible = true
        )
    }

    fun setCourse(courseData: CampaignCourseData) {
        // Campaign course data carries no participation, so it is shown as ABSENT and not ended.
        // The activity count is the content size and the button is hidden; updateCtaButton still
        // runs, but its result is not visible.
        bindContent(
            contentCategory = courseData.courseType,
            coverUrl = courseData.cover?.image,
            title = courseData.title,
            activityCount = courseData.content.size,
            readTimeMinutes = courseData.readTimeMinutes,
            courseStatus = ParticipationStatus.ABSENT,
            courseEnded = false,
            ctaButtonVisible = false
        )
    }

    fun setChallenge(challenge: GroupChallengeData) {
        binding.coverImageView.loadImageWithListener(challenge.cover?.image, true)
        // Challenges use the same Renvoria type header as setRenvoria.
        binding.headerTextView.setText(R.string.renvoria_content_item_type_renvoria)
        binding.titleTextView.text = challenge.title
        binding.footerTextView.text = resources.getQuantityString(
            R.plurals.renvoria_content_item_questions_count,
            challenge.totalItemsCount,
            challenge.totalItemsCount
        )

        // Status comes from the counts: 0 of 5 is ASSIGNED, 3 of 5 is STARTED, 5 of 5 is
        // COMPLETED. A processed count above the total also falls to COMPLETED, and 0 of 0 hits
        // the first branch, giving ASSIGNED.
        val status = when {
            challenge.processedItemsCount == 0 -> ContentStatus.ASSIGNED
            challenge.processedItemsCount < challenge.totalItemsCount -> ContentStatus.STARTED
            else -> ContentStatus.COMPLETED
        }

        updateCtaButton(status, challenge.isEnded, isStory = false)

        // Challenges always show the button, unlike campaign courses.
        binding.ctaButton.visibility = View.VISIBLE
        // The progress row is filled even for ASSIGNED, where the lines below hide it.
        updateProgress(challenge.processedItemsCount, challenge.totalItemsCount, challenge.isEnded)

        binding.progressBar.visibility = if (status.progressVisible) View.VISIBLE else View.GONE
        binding.progressTextView.visibility = if (status.progressVisible) View.VISIBLE else View.GONE
        // The footer and the progress row are mutually exclusive.
        binding.footerTextView.visibility = if (status.progressVisible) View.GONE else View.VISIBLE
    }

    fun setRenvoria(renvoria: Renvoria) {
        binding.coverImageView.loadImageWithListener(renvoria.imageUrl, true)
        binding.headerTextView.setText(R.string.renvoria_content_item_type_renvoria)
        binding.titleTextView.text = renvoria.title
        binding.footerTextView.text = resources.getQuantityString(
            R.plurals.renvoria_content_item_questions_count,
            renvoria.questionCount,
            renvoria.questionCount
        )
        // Only the question-count footer is shown; the button and the progress row are hidden.
        binding.ctaButton.isVisible = false
        binding.progressBar.isVisible = false
        binding.progressTextView.isVisible = false
        binding.footerTextView.isVisible = true
    }

    fun setCtaButtonOnClickListener(listener: OnClickListener?) {
        binding.ctaButton.setSafeClickListener(listener)
    }

    private fun bindContent(
        contentCategory: ContentCategory?,
        coverUrl: String?,
        title: String?,
        activityCount: Int,
        readTimeMinutes: Int,
        courseStatus: ParticipationStatus,
        courseEnded: Boolean,
        ctaButtonVisible: Boolean
    ) {
        binding.coverImageView.loadImageWithListener(coverUrl, true)
        binding.headerTextView.setText(getTypeStringRes(contentCategory))
        binding.titleTextView.text = title
        // A null or empty title hides the text view instead of leaving an empty line.
        binding.titleTextView.isVisible = !title.isNullOrEmpty()
        binding.footerTextView.text = getCountText(contentCategory, activityCount, readTimeMinutes)

        // This when has no else branch, so it covers every ParticipationStatus value.
        val status = when (courseStatus) {
            ParticipationStatus.ABSENT -> ContentStatus.NONE
            ParticipationStatus.INVITED -> ContentStatus.ASSIGNED
            ParticipationStatus.JOINED -> ContentStatus.STARTED
            ParticipationStatus.FINISHED -> ContentStatus.COMPLETED
        }

        // Only the STORY category counts as a story; null counts as a course.
        updateCtaButton(status, courseEnded, isStory = contentCategory == ContentCategory.STORY)

        binding.ctaButton.isVisible = ctaButtonVisible
        // Course cards never show the progress row, so the footer count is always visible.
        binding.progressBar.isVisible = false
        binding.progressTextView.isVisible = false
        binding.footerTextView.isVisible = true
    }

    /**
     * A null or any non-story category gets the course header.
     */
    private fun getTypeStringRes(contentCategory: ContentCategory?) = when (contentCategory) {
        ContentCategory.STORY -> R.string.renvoria_content_item_type_story
        else -> R.string.renvoria_content_item_type_course
    }

    /**
     * Stories show reading minutes and everything else shows the activity count. The count is both
     * the plural selector and the format argument.
     */
    private fun getCountText(contentCategory: ContentCategory?, activityCount: Int, readTimeMinutes: Int) = when (contentCategory) {
        ContentCategory.STORY -> {
            resources.getQuantityString(R.plurals.renvoria_content_item_read_time, readTimeMinutes, readTimeMinutes)
        }
        else -> {
            resources.getQuantityString(R.plurals.renvoria_content_item_activities_count, activityCount, activityCount)
        }
    }

    // Text, color and depth resources of the call-to-action button
    private fun updateCtaButton(status: ContentStatus, ended: Boolean, isStory: Boolean) {
        // Each Triple holds a text, a color and a depth dimen resource, where depth 0 means a flat
        // button. For example, STARTED and ended gives a blue "view results" button for a course,
        // but a flat "ended" label on the background color for a story.
        val buttonView = when (status) {
            ContentStatus.NONE -> when {
                !ended -> Triple(
                    R.string.renvoria_content_item_button_assign_to_me,
                    R.color.gray1,
                    R.dimen.button_depth_small
                )
                else -> Triple(
                    R.string.renvoria_content_item_status_ended,
                    R.color.colorBackground,
                    0
                )
            }
            ContentStatus.ASSIGNED -> when {
                !ended -> {
                    if (isStory) {
                        Triple(
                            R.string.renvoria_content_item_button_read,
                            R.color.blue2,
                            R.dimen.button_depth_small
                        )
                    } else {
                        Triple(
                            R.string.renvoria_content_item_button_start,
                            R.color.blue2,
                            R.dimen.button_depth_small
                        )
                    }
                }
                else -> Triple(
                    R.string.renvoria_content_item_status_ended,
                    R.color.colorBackground,
                    0
                )
            }
            ContentStatus.STARTED -> when {
                !ended -> Triple(
                    R.string.renvoria_content_item_button_continue,
                    R.color.blue2,
                    R.dimen.button_depth_small
                )
                isStory -> Triple(
                    R.string.renvoria_content_item_status_ended,
                    R.color.colorBackground,
                    0
                )
                else -> Triple(
                    R.string.renvoria_content_item_button_view_results,
                    R.color.blue2,
                    R.dimen.button_depth_small
                )
            }
            // COMPLETED ignores the ended flag.
            ContentStatus.COMPLETED -> {
                if (isStory) {
                    Triple(R.string.renvoria_content_item_status_completed, R.color.colorBackground, 0)
                } else {
                    Triple(
                        R.string.renvoria_content_item_button_view_results,
                        R.color.blue2,
                        R.dimen.button_depth_small
                    )
                }
            }
        }

        with(binding.ctaButton) {
            setText(buttonView.first)
            buttonColorId = buttonView.second

            // Depth 0 is not a resource id, so it maps straight to zero pixels instead of a lookup
            // that would fail.
            setButtonDepth(when (val depthRes = buttonView.third) {
                0 -> 0
                else -> resources.getDimensionPixelSize(depthRes)
            })
        }
    }

    private fun updateProgress(completedActivities: Int, totalActivities: Int, isEnded: Boolean) {
        // Order matters because a full count is checked before isEnded. So 5 of 5 ended is green
        // "ended", 3 of 5 ended is gray "ended", and 3 of 5 running is blue "in progress". A total
        // of 0 with 0 done counts as complete.
        val status = when {
            completedActivities == totalActivities && !isEnded -> {
                Pair(R.color.green2, R.string.renvoria_content_item_status_completed)
            }
            completedActivities == totalActivities && isEnded -> {
                Pair(R.color.green2, R.string.renvoria_content_item_status_ended)
            }
            isEnded -> {
                Pair(R.color.gray4, R.string.renvoria_content_item_status_ended)
            }
            else -> {
                Pair(R.color.blue2, R.string.renvoria_content_item_status_in_progress)
            }
        }

        // The label is resolved now so it can be inserted into the progress format string.
        val statusInfo = status.first to resources.getString(status.second)

        // The order completed, total, label must match the placeholders of
        // renvoria_content_item_progress.
        val progressArgs = arrayOf(
            completedActivities,
            totalActivities,
            statusInfo.second
        )

        // Integer percent, e.g. 3 of 8 gives 37; a total of 0 gives 0.
        binding.progressBar.progress =
            if (totalActivities > 0) completedActivities * 100 / totalActivities else 0
        // The bar is tinted with the color chosen for the status above.
        binding.progressBar.progressTintList = ColorStateList.valueOf(
            binding.progressTextView.context.let { ctx -> ContextCompat.getColor(ctx, statusInfo.first) }
        )
        binding.progressTextView.text = resources.getString(R.string.renvoria_content_item_progress, *progressArgs)
    }
}
