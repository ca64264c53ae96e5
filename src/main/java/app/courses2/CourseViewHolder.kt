/*
 * Fills a course card from CampaignCourseData. The card shows its width mode, a premium badge, the
 * cover, the item count, a subscribe button with price and colour, the first topic, and the
 * creator with a verified mark. Both click handlers wrap the course in CourseUiDataWrapper and
 * pass it to the callbacks supplied by the adapter. Each if/else sets or clears its view, so a
 * recycled holder does not keep state from the course it showed before.
 */
package app.courses2

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.clearCompoundDrawables
import app.android.format2
import app.android.makeInvisible
import app.android.setShown
import app.android.setStartDrawableResource
import app.android.visible
import app.api.loadImageWithListener
import app.api.setOnSafeClickListenerFlagged
import app.badges.CampaignCourseData
import app.course3.VerifiedEducatorChecker
import app.ui.binding.CampaignPageItemBinding
import app.ui.setWidth
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.PremiumProductType
import rk.CourseUiDataWrapper

/**
 * ViewHolder for a Campaign Item. Has a [CampaignPageItemBinding] to bind to the UI.
 */
class CourseViewHolder(private val binding: CampaignPageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        course: CampaignCourseData,
        expanded: Boolean,
        onCourseItemClicked: ((CourseUiDataWrapper) -> Unit),
        onCourseButtonClicked: ((CourseUiDataWrapper) -> Unit)
    ) {
        // Owning inventory items counts as purchased, and this flag is used only to pick the
        // button colour.
        val purchased: Boolean = course.hasInventoryItemIds()
        // Collapsed cards wrap their root and fix the card at the premium_content_card_width
        // dimension, while expanded cards fill the parent on both views.
        binding.root.setWidth(if (expanded) MATCH_PARENT else WRAP_CONTENT)
        binding.cardView.setWidth(if (!expanded) itemView.resources.getDimensionPixelSize(R.dimen.premium_content_card_width) else MATCH_PARENT)
        binding.campaignItem.apply {
            titleText.text = course.title

            // The premium badge shows only for courses that have purchasable items and are not
            // single.
            premiumCard.setShown(
                course.hasPurchasableItems() && !course.isSingle()
            )
            premiumLabelText.text =
                itemView.resources.getString(PremiumProductType.getPremiumTag(course.getFirstItemIdOfType()))

            coverImage.loadImageWithListener(
                course.cover?.image,
                hasPlaceholder = true,
                isCenterCrop = true
            )
            // With no content the count text is hidden, so a reused holder never shows an old
            // count.
            if (course.content.isNotEmpty()) {
                // The plural form is picked by the content size and then filled with that count,
                // so 3 items pick the form for 3.
                activityCountText.visible().text =
                    itemView.resources.getQuantityString(
                        R.plurals.campaign_course_items,
                        course.content.size
                    ).format2(course.content.size)
            } else {
                activityCountText.setShown(false)
            }
            // The button is shown for single courses and for courses with purchasable items, and
            // is hidden for all others.
            subscribeButton.setShown(
                course.isSingle() ||
                        course.hasPurchasableItems()
            )
            subscribeButton.buttonColor = (
                if ((course.hasPurchasableItems() && !purchased) || course.isSingle()) {
                    ContextCompat.getColor(binding.root.context, R.color.gray1)
                } else {
                    ContextCompat.getColor(binding.root.context, R.color.blue2)
                }
            )
            subscribeButton.text = course.getPriceLabel()
            subscribeButton.setOnSafeClickListenerFlagged {
                onCourseButtonClicked.invoke(CourseUiDataWrapper(course))
            }

            if (course.topics != null && course.topics.isNotEmpty()) {
                // Only the first topic is shown, and a null or empty topic list hides the text.
                topicText.visible().text = course.topics[0]
            } else {
                topicText.makeInvisible()
            }

            // The creator's username is used when creatorName is null.
            courseCreatorText.text = course.creatorName ?: course.creatorUsername
            creatorAvatar.loadImageWithListener(
                course.creatorAvatar?.imageUrl
            )
            // The verified icon is added or cleared in each bind, because a recycled view may
            // still carry the icon from an earlier course.
            if (VerifiedEducatorChecker.isVerifiedEducator(course.badges)) {
                courseCreatorText.setStartDrawableResource(R.drawable.ic_verified)
            } else {
                courseCreatorText.clearCompoundDrawables()
            }
        }

        itemView.setOnSafeClickListenerFlagged {
            onCourseItemClicked.invoke(CourseUiDataWrapper(course))
        }
    }
}
