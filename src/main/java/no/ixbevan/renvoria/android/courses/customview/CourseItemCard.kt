/*
 * Displays one course content item as a card: title, type label, count text, image and a trailing
 * state indicator chosen from the item's CourseStatus. setTypeSpecificContent maps the content
 * type to a label and decides whether handIcon shows, and applyColorScheme or setCourseReviewStyle
 * set colours with optional per-card overrides. setStatus picks one of chevron, completed icon,
 * lock or start button and installs the click handling for the whole card. The chevron and start
 * button each check the other's current visibility, so what an earlier bind left visible affects
 * the outcome of a later one.
 */
package no.ixbevan.renvoria.android.courses.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.ui.binding.RenvoriaCourseCardBinding
import app.android.hide
import app.android.isVisible
import app.android.makeVisible
import app.android.setHorizontalMarginDp
import app.android.setNoOpClickListener
import no.ixbevan.renvoria.android.common.ColorScheme2
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import playstate.CourseStatus
import app.ui.applyImageTint
import app.api.loadImageWithListener
import app.api.loadImageResource
import app.api.setOnSafeClickListener

class CourseItemCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = RenvoriaCourseCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hides handIcon, the same view that showTypeLabel makes visible.
     */
    fun hidePrimaryLabel() {
        binding.handIcon.hide()
    }

    fun hideTypeLabel() {
        binding.typeText.hide()
    }

    fun showTypeLabel() {
        binding.handIcon.makeVisible()
    }

    fun setTitle(title: String) {
        binding.titleText.makeVisible().text = title
    }

    fun setType(type: String) {
        binding.typeText.makeVisible().text = type
    }

    /**
     * A null text hides the label; any string, even an empty one, shows it.
     */
    fun setCountLabelText(countText: String?) {
        if (countText == null) {
            binding.questionsText.hide()
        } else {
            binding.questionsText.makeVisible().text = countText
        }
    }

    /**
     * Among the named types only DRAGONBOX_MATH_LABS shows handIcon; null or any unlisted type
     * hides the type text and shows handIcon instead.
     */
    fun setTypeSpecificContent(contentType: CourseContentType?) {
        when(contentType) {
            CourseContentType.VIDEO -> {
                setType(context.getString(R.string.course_content_type_video))
                hidePrimaryLabel()
            }
            CourseContentType.PDF -> {
                setType(context.getString(R.string.courses_type_pdf_alternative))
                hidePrimaryLabel()
            }
            CourseContentType.RENVORIA -> {
                setType(context.getString(R.string.courses_type_renvoria))
                hidePrimaryLabel()
            }
            CourseContentType.DRAGONBOX_MATH_LABS -> {
                setType(context.getString(R.string.courses_type_math_labs))
                showTypeLabel()
            }
            CourseContentType.STORY -> {
                setType(context.getString(R.string.courses_type_story))
                hidePrimaryLabel()
            }
            CourseContentType.COURSE_REVIEW -> {
                setType(context.getString(R.string.game_mode_course_review))
                hidePrimaryLabel()
            }
            else -> {
                hideTypeLabel()
                showTypeLabel()
            }
        }
    }

    fun setImage(imageUrl: String?) {
        binding.image.makeVisible().loadImageWithListener(imageUrl, true)
    }

    /**
     * Fades only the content views; the card background and the chevron, lock, completed and start
     * button views keep their alpha.
     */
    fun setAlphaForContents(alpha: Float) {
        binding.titleText.alpha = alpha
        binding.image.alpha = alpha
        binding.questionsText.alpha = alpha
        binding.corpLogo.alpha = alpha
        binding.typeText.alpha = alpha
        binding.handIcon.alpha = alpha
    }

    /**
     * A null override falls back to the scheme's colour resource for the card, colorText1 for the
     * title and colorText2 for the type text.
     */
    fun applyColorScheme(colorScheme: ColorScheme2, cardColor: Int?, cardTextColor: Int?) {
        binding.cardView.setCardBackgroundColor(cardColor ?: ContextCompat.getColor(context, colorScheme.colorId))
        binding.titleText.setTextColor(cardTextColor ?: ContextCompat.getColor(context, R.color.colorText1))
        binding.typeText.setTextColor(cardTextColor ?: ContextCompat.getColor(context, R.color.colorText2))
    }

    /**
     * The whole card is clickable for every status except LOCKED, where a no-op listener replaces
     * any earlier handler; PLAYABLE gives the start button the same onClick as the card.
     */
    fun setStatus(courseStatus: CourseStatus, chevronTint: Int?, onClick: () -> Unit) {
        when (courseStatus) {
            CourseStatus.NONE -> {
                setChevronIcon(chevronTint)
                setOnSafeClickListener { onClick() }
            }
            CourseStatus.COMPLETED -> {
                showCompletedState()
                setOnSafeClickListener { onClick() }
            }
            CourseStatus.LOCKED -> {
                setLockedItem(chevronTint)
                setNoOpClickListener()
            }
            CourseStatus.PLAYABLE -> {
                setStartButton(onClick)
                setOnSafeClickListener { onClick() }
            }
        }
    }

    /**
     * Only shown when the chevron is not visible: if an earlier NONE bind left the chevron
     * showing, a PLAYABLE bind hides the start button instead.
     */
    private fun setStartButton(onClick: () -> Unit) {
        if (binding.chevronIcon.isVisible) {
            binding.startButton.hide()
        } else {
            binding.startButton.makeVisible().setOnSafeClickListener { onClick() }
        }
    }

    /**
     * The reverse check: a visible start button keeps the chevron hidden, and the tint is still
     * applied either way whenever one is given.
     */
    private fun setChevronIcon(chevronTint: Int?) {
        if (binding.startButton.isVisible) {
            binding.chevronIcon.hide()
        } else {
            binding.chevronIcon.makeVisible()
        }

        if (chevronTint != null) {
            binding.chevronIcon.applyImageTint(chevronTint)
        }
    }

    /**
     * The lock is shown without changing the chevron, start button or completed icon.
     */
    private fun setLockedItem(lockTint: Int?) {
        binding.lockedIcon.makeVisible()
        if (lockTint != null) {
            binding.lockedIcon.applyImageTint(lockTint)
        }
    }

    private fun showCompletedState() {
        binding.chevronIcon.hide()
        binding.startButton.hide()
        binding.completedIcon.makeVisible()
    }

    /**
     * Reverses the fallback colours of applyColorScheme: the type text gets colorText1, a 16sp
     * bold font and serves as the heading, while the title gets colorText2 and the regular font.
     */
    fun setCourseReviewStyle(drawableRes: Int, cardTextColor: Int?) {
        setCourseReviewImage(drawableRes)
        with(binding.typeText) {
            textSize = 16f
            setTextColor(cardTextColor ?: ContextCompat.getColor(context, R.color.colorText1))
            setFont(R.string.renvoriaFontBold)
        }
        with(binding.titleText) {
            setTextColor(cardTextColor ?: ContextCompat.getColor(context, R.color.colorText2))
            setFont(R.string.renvoriaFont)
        }
    }

    /**
     * Layout param sizes are in pixels, so the image becomes 120 by 120 pixels while the
     * horizontal margin is given as 8dp; this relies on the image already having layout params
     * from the inflated layout.
     */
    private fun setCourseReviewImage(drawableRes: Int) = with(binding.image) {
        val lp = this.layoutParams
        lp.height = 120
        lp.width = 120
        this.setHorizontalMarginDp(8)

        this.makeVisible()
        this.loadImageResource(drawableRes)
    }

}
