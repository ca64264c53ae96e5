/*
 * Binds a course item into one of two card layouts, chosen once in create and hidden behind
 * CourseCardViews so the bind code works with either binding. Each bind first sets the image
 * aspect ratio and the phone card width, then styles the CourseCard and picks its colour and text
 * from the course state. Holders are recycled, so every state branch calls hideAllViews before
 * showing only that state's views. The width is restored from defaultCardWidth when a card is not
 * narrowed.
 */
package app.sectionlist.cards

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.format2
import app.android.makeVisible
import app.api.setOnSafeClickListener
import app.device.DurationFormatter
import app.device.ScreenUtils
import app.sectionlist.holders.SectionItemViewHolder
import app.ui.DeviceUtils
import app.ui.binding.CourseCardItemBinding
import app.ui.binding.CourseCardItemBinding2
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.ColorScheme2
import no.ixbevan.renvoria.android.courses.customview.CourseCard
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceState
import no.ixbevan.renvoria.android.courses.view.ImageGridView
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import sectionlist.AdapterStyle

class CourseCardViewHolder(
    private val layout: CourseCardViews,
) : SectionItemViewHolder(layout.root2) {
    /**
     * Read at construction, before any bind narrows the card, so the else branch in
     * applyAspectRatio can put the inflated width back.
     */
    private val defaultCardWidth = layout.parentView.layoutParams.width

    /**
     * The view surface shared by the compact and standard bindings: root2 becomes the item view,
     * and parentView is the card whose width and background colour bind changes.
     */
    interface CourseCardViews {
        val root2: View
        val courseCard: CourseCard
        val parentView: CardView
        val imageContainer: ImageGridView
    }

    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit,
    ) {
        // Throws ClassCastException if any other PlayItem type reaches this holder.
        return bind(item as PlayItem.CourseItem, itemCount, onClick, onLongClick)
    }

    fun bind(
        item: PlayItem.CourseItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (View) -> Unit,
    ) {
        applyAspectRatio(itemCount, item.style)

        with(layout.courseCard) {
            applyStyle(item.style)
            setOrgLogo(item.playerId)
            // A null title is shown as empty text, which also overwrites the previous item's title
            // on a recycled card.
            setTitle(item.course.title ?: "")
            setImage(item.course)

            bindStatus(this, item.course.getStatus(), item.course, item.style)
        }

        // Set on every bind, so the click calls this bind's onItemClick rather than one captured
        // for an earlier item.
        itemView.setOnSafeClickListener { handleClick(onItemClick, it) }
    }

    private fun handleClick(onItemClick: () -> Unit, view: View) {
        onItemClick()
    }

    private fun bindStatus(
        courseCard: CourseCard,
        state: CourseInstanceState,
        courseInstance: CourseInstance,
        style: CourseCardStyle,
    ) {
        // Each of the four states sets the card background and calls hideAllViews, so views from a
        // previous state never stay visible.
        when (state) {
            CourseInstanceState.NOT_STARTED


            -> {
                setCardColor(courseCard, ColorScheme2.BACKGROUND)
                // A missing start time is formatted from 0L instead of skipping the countdown
                // text.
                val startTime =
                    DurationFormatter.formatLockedTime(
                        courseCard.context,
                        courseInstance.startTime ?: 0L,
                        true,
                        false,
                        true,
                    )
                courseCard.hideAllViews()
                // The localized template is filled with the formatted start time through format2,
                // and the builder is turned straight back into a String.
                courseCard.setAlternativeText(
                    SpannableStringBuilder().append(
                        courseCard.context.getString(
                            R.string.course_starting_in_text,
                        ).format2(startTime),
                    ).toString())
            }

            CourseInstanceState.ACTIVE -> {
                setCardColor(courseCard, ColorScheme2.BLUE2)
                courseCard.hideAllViews()

                // Only BIG cards show the player count and the end-time countdown with their
                // separators; other styles show just the challenge progress.
                if (style == CourseCardStyle.BIG) {
                    courseCard.setPlayers(courseInstance.totalPlayers ?: 0)
                    courseCard.playersSeparator.makeVisible()

                    val time =
                        DurationFormatter.formatLockedTime(
                            courseCard.context,
                            courseInstance.endTime ?: 0L,
                            true,
                            false,
                            true,
                        )
                    courseCard.setTime(time.orEmpty())
                    courseCard.timeSeparator.makeVisible()
                }

                // Progress compares completed items with total items across the whole course.
                courseCard.setChallengeProgress(
                    correctAnswers = courseInstance.getTotalCompletedItems(),
                    questionCount = courseInstance.getTotalItems(),
                )
            }

            CourseInstanceState.FINISHED -> {
                setCardColor(courseCard, ColorScheme2.BACKGROUND)
                courseCard.hideAllViews()
                courseCard.setAlternativeText(
                    courseCard.context.getString(R.string.course_user_finished))
            }

            CourseInstanceState.EXPIRED -> {
                courseCard.hideAllViews()

                // An expired course stays green with the results message until its leaderboard has
                // been seen, then falls back to the plain background and the expired message.
                if (courseInstance.isLeaderboardSeen()) {
                    setCardColor(courseCard, ColorScheme2.BACKGROUND)
                    courseCard.setAlternativeText(
                        courseCard.context.getString(R.string.course_expired))
                } else {
                    setCardColor(courseCard, ColorScheme2.GREEN2)
                    courseCard.setAlternativeText(
                        courseCard.context.getString(R.string.course_expired_results))
                }
            }
        }
    }

    private fun applyAspectRatio(
        itemCount: Int,
        style: CourseCardStyle,
    ) {
        // BIG cards read aspect_ratio_2_1 and all other styles read aspect_ratio_3_2; getValue
        // with resolveRefs true resolves the dimen so its float can be passed to the image grid.
        if (style == CourseCardStyle.BIG) {
            val bigAspectRatio = TypedValue()
            itemView.resources.getValue(R.dimen.aspect_ratio_2_1, bigAspectRatio, true)
            layout.imageContainer.setAspectRatio(bigAspectRatio.float)
        } else {
            val smallAspectRatio = TypedValue()
            itemView.resources.getValue(R.dimen.aspect_ratio_3_2, smallAspectRatio, true)
            layout.imageContainer.setAspectRatio(smallAspectRatio.float)
        }

        // On phones, SMALL cards get a fixed width of half the screen minus 20dp when the list has
        // more than two items, e.g. a 1080px screen at 3x density gives 540 - 60 = 480px.
        if (!DeviceUtils.isTablet(itemView.context)) {
            if (itemCount > 2 && style == CourseCardStyle.SMALL) {
                val screenWidth =
                    (ScreenUtils.getScreenWidthPx(itemView.resources) / 2 - DimensionUtils.dpToPx(20)).toInt()
                // Other cards get their inflated width back, so a recycled holder does not keep it.
                layout.parentView.layoutParams.width = screenWidth
            } else {
                layout.parentView.layoutParams.width = defaultCardWidth
            }
        }
    }

    private fun setCardColor(
        courseCard: CourseCard,
        colorScheme: ColorScheme2,
    ) {
        // applyColors runs before the background is set; getColor turns the scheme's resource id
        // into an actual colour value for setCardBackgroundColor.
        courseCard.applyColors()

        val colorId = ContextCompat.getColor(
            courseCard.context,
            colorScheme.colorId,
        )
        layout.parentView.setCardBackgroundColor(colorId)
    }

    companion object {
        /**
         * The layout is chosen from adapterStyle, itemCount and device type; bind receives
         * itemCount again, where it is used for sizing.
         */
        fun create(
            parent: ViewGroup,
            itemCount: Int,
            horizontalScroll: Boolean,
            adapterStyle: AdapterStyle,
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            val layout = if (shouldUseStandardLayout(parent, itemCount, adapterStyle)) {
                CourseCardViewsStandard(CourseCardItemBinding2.inflate(inflater, parent, false))
            } else {
                CourseCardViewsCompact(CourseCardItemBinding.inflate(inflater, parent, false))
            }

            if (horizontalScroll) {
                // Force card to wrap content
                layout.courseCard.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            return CourseCardViewHolder(layout)
        }

        /**
         * For example, a single-item list on a phone gets CourseCardItemBinding2, while a
         * three-item list outside the learning hub gets the compact CourseCardItemBinding.
         */
        private fun shouldUseStandardLayout(
            parent: ViewGroup,
            itemCount: Int,
            adapterStyle: AdapterStyle,
        ): Boolean {
            // The learning hub tab always uses the standard layout; elsewhere it is used only for
            // lists of one item on phones.
            return adapterStyle == AdapterStyle.LEARNING_HUB_TAB_CONTENT ||
                (itemCount == 1 && !DeviceUtils.isTablet(parent.context))
        }
    }

    /**
     * Adapts the compact binding, whose card is named courseCardView.
     */
    private class CourseCardViewsCompact(
        binding: CourseCardItemBinding,
    ) : CourseCardViews {
        override val root2: CardView = binding.root
        override val courseCard: CourseCard = binding.courseCard
        override val parentView: CardView = binding.courseCardView
        override val imageContainer: ImageGridView = binding.courseCard.imageContainer
    }

    /**
     * Adapts the standard binding, whose card is named cardView; in both adapters imageContainer
     * comes from inside the CourseCard.
     */
    private class CourseCardViewsStandard(
        binding: CourseCardItemBinding2,
    ) : CourseCardViews {
        override val root2: CardView = binding.root
        override val courseCard: CourseCard = binding.courseCard
        override val parentView: CardView = binding.cardView
        override val imageContainer: ImageGridView = binding.courseCard.imageContainer
    }
}
