/*
 * Displays a course summary card built from an inflated CourseCardBinding2 layout, with title,
 * cover image grid, organisation logo, player count, time, challenge progress and an alternative
 * text line. hideAllViews clears the optional metadata views, and each setter then makes only its
 * own views visible, so a card shows just what was set after that reset. applyStyle switches the
 * player and time rows as a group and overrides earlier visibility, so the call order decides the
 * result. applyColors retints text, icons and separators in one pass.
 */
package no.ixbevan.renvoria.android.courses.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.sectionlist.cards.CourseCardStyle
import com.renvoria.kids.R
import app.ui.binding.CourseCardBinding2
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.android.setBackgroundTint
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.view.ImageGridView
import no.ixbevan.renvoria.android.playerid.PlayerId
import app.ui.setImageTintFromColorRes
import app.api.takeAtMost

class CourseCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Passing this with attachToParent true adds the inflated layout as this FrameLayout's child,
     * so no addView call is needed.
     */
    private val binding = CourseCardBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * These three getters expose binding views to callers outside the card.
     */
    val imageContainer: ImageGridView
    get() = binding.imageContainer

    val playersSeparator: View
    get() = binding.playersSeparator

    val timeSeparator: View
    get() = binding.timeSeparator

    /**
     * Leaves the title, image grid and logo as they are; returns the binding so callers can keep
     * configuring it.
     */
    fun hideAllViews(): CourseCardBinding2 = with(binding) {
        players.hide()
        playersIcon.hide()
        playersSeparator.hide()
        time.hide()
        timeIcon.hide()
        timeSeparator.hide()
        progress.hide()
        alternativeText.hide()
        binding
    }

    fun setTitle(title: String) {
        binding.topicTitle.text = title
    }

    /**
     * Passes both counts to format2 in that order, so 3 and 10 fill the string's two placeholders
     * as 3 then 10.
     */
    fun setChallengeProgress(correctAnswers: Int, questionCount: Int) {
        binding.progress.makeVisible().text = context.getString(
            R.string.assigned_to_me_challenge_progress
        ).format2(correctAnswers, questionCount)
    }

    /**
     * SMALL sets GONE on the player and time icons, texts and separators; any other style sets all
     * six VISIBLE, even a row no setter filled, so calling this after hideAllViews brings those
     * rows back.
     */
    fun applyStyle(style: CourseCardStyle): CourseCardBinding2 = with(binding) {
        playersIcon.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }
        players.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }
        playersSeparator.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }
        timeIcon.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }
        time.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }
        timeSeparator.visibility = if (style == CourseCardStyle.SMALL) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding
    }

    /**
     * Icons take gray5 while texts and separators share colorText1.
     */
    fun applyColors(): CourseCardBinding2 = with(binding) {
        val textColor = ContextCompat.getColor(context, R.color.colorText1)
        topicTitle.setTextColor(textColor)
        playersIcon.setImageTintFromColorRes(R.color.gray5)
        players.setTextColor(textColor)
        playersSeparator.setBackgroundTint(textColor)
        timeIcon.setImageTintFromColorRes(R.color.gray5)
        time.setTextColor(textColor)
        timeSeparator.setBackgroundTint(textColor)
        alternativeText.setTextColor(textColor)
        progress.setTextColor(textColor)

        binding
    }

    fun setAlternativeText(alternativeText: String) {
        binding.alternativeText.makeVisible().text = alternativeText
    }

    /**
     * With a cover image the list holds one entry; otherwise, for six content items of which two
     * lack a cover image, mapNotNull leaves four before the cap applies.
     */
    fun setImage(courseInstance: CourseInstance) {
        // The course cover wins; otherwise up to four covers of the course content are shown
        val images = if (courseInstance.cover?.image != null) {
            listOf(courseInstance.cover?.image)
        } else {
            courseInstance.content.mapNotNull { it.content?.cover?.image }.takeAtMost(4)
        }
        // listOf(courseInstance.cover?.image) still has a nullable element type, so filterNotNull
        // turns it into a non-null list.
        binding.imageContainer.setImages(images.filterNotNull())
    }

    fun setOrgLogo(orgLogoPlayerId: PlayerId?) {
        binding.courseOrgLogo.bindPlayer(orgLogoPlayerId)
    }

    /**
     * The count is shown as its plain decimal string, with no formatting or pluralisation.
     */
    fun setPlayers(players: Int) {
        binding.playersIcon.makeVisible()
        binding.players.makeVisible().text =  players.toString()
    }

    fun setTime(time: String) {
        binding.timeIcon.makeVisible()
        binding.time.makeVisible().text = time
    }
}
