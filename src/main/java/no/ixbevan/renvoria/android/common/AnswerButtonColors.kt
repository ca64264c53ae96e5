/*
 * Chooses and paints the colors of answer buttons. colorForIndex maps an answer index to a color
 * resource, and swaps indices 0 and 1 in dark mode. resolveColor uses a theme's parsed choice
 * color at that index when there is one, and otherwise uses that resource. applyButtonColor paints
 * the top, shadow and outline layers of a LayerDrawable background, with a darkened shade on the
 * shadow and outline. It stores the applied color in a view tag, so a later animated change can
 * interpolate from it. withAlpha and animateTextColor are standalone helpers for alpha and for
 * text color.
 */
package no.ixbevan.renvoria.android.common

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.ui.darkenColor
import app.ui.parseColorOrNull
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.theme.RenvoriaTheme

object AnswerButtonColors {
    private val answerColors = listOf(
        R.color.red2,
        R.color.green2,
        R.color.blue3,
        R.color.yellow2,
        R.color.teal2,
        R.color.colorBrandPurple1
    )

    fun withAlpha(
        color: Int,
        alpha: Float
    ): Int {
        // Clamps alpha to 0..1 before scaling to 0..255 and truncating, so 1.4 gives 255 and 0.5
        // gives 127 (255 × 0.5 = 127.5).
        val clamped = 0f.coerceAtLeast(1f.coerceAtMost(alpha))
        return ColorUtils.setAlphaComponent(color, (255 * clamped).toInt())
    }

    fun animateTextColor(textView: RenvoriaTextView, color: Int, duration: Int) {
        // The animation starts from the color the view shows now, so a call made during an earlier
        // animation continues from the color visible at that moment.
        ValueAnimator.ofObject(ArgbEvaluator(), textView.currentTextColor, color).apply {
            this.duration = duration.toLong()
            addUpdateListener { updateTextColor(textView, it) }
            start()
        }
    }

    fun resolveColor(
        context: Context,
        index: Int,
        theme: RenvoriaTheme? = null,
        isDark: Boolean = false
    ): Int {
        // The theme color is used only when a theme is given and it has a parseable entry at this
        // index; a missing list, an out-of-range index or an unparseable string falls back to the
        // resource color.
        theme?.let { customTheme ->
            val customColor = resolveCustomColor(customTheme, index)
            if (customColor != null) {
                return customColor
            }
        }

        return ContextCompat.getColor(context, colorForIndex(index, isDark))
    }

    fun resolveCustomColor(theme: RenvoriaTheme, index: Int): Int? {
        // getOrNull gives null for a negative or too-large index instead of throwing.
        return theme.choiceColors?.getOrNull(index)?.let(::parseColorOrNull)
    }

    fun colorForIndex(index: Int, isDark: Boolean): Int {
        // For example, index 0 gives blue2 in dark mode and red2 otherwise, and any index outside
        // 0..5, including negatives, gives gray.
        return when (index) {
            0 -> if (isDark) R.color.blue2 else R.color.red2
            1 -> if (isDark) R.color.red2 else R.color.blue2
            2 -> R.color.yellow3
            3 -> R.color.green2
            4 -> R.color.teal2
            5 -> R.color.colorBrandPurple1
            else -> R.color.gray
        }
    }

    fun applyButtonColor(layout: View, color: Int, duration: Int = 0) {
        val background = layout.background
        // Returns without painting when the background is not a LayerDrawable or has no top layer;
        // the outline and shadow layers are optional.
        if (background !is LayerDrawable) return

        val topLayer = background.findDrawableByLayerId(R.id.renvoriaButtonTop) ?: return
        val outline = background.findDrawableByLayerId(R.id.renvoriaButtonOutline)
        val shadow = background.findDrawableByLayerId(R.id.renvoriaButtonShadow)

        // The tag holds the last color applied to this view. It is null on the first call, so the
        // first call never animates, even with a positive duration.
        val currentMark = layout.getTag(R.drawable.answer_button_background) as Int?
        if (duration > 0 && currentMark != null) {
            ValueAnimator.ofObject(ArgbEvaluator(), currentMark, color).apply {
                this.duration = duration.toLong()
                addUpdateListener { applyColorAnimationFrame(topLayer, shadow, outline, it) }
                start()
            }
            // The tag is set to the target at the start of the animation, so a change made
            // mid-animation starts from that target and not from the frame on screen.
            layout.setTag(R.drawable.answer_button_background, color)
        } else {
            applyButtonDrawables(topLayer, shadow, outline, color)
            // The tag is written on both paths, so the next change starts from this color.
            layout.setTag(R.drawable.answer_button_background, color)
        }
    }

    /**
     * Applies the color at once, because the default duration of 0 skips the animation.
     */
    fun setButtonColor(layout: View, colorResId: Int) {
        applyButtonColor(layout, ContextCompat.getColor(layout.context, colorResId))
    }

    private fun applyButtonDrawables(
        topLayer: Drawable,
        shadow: Drawable?,
        outline: Drawable?,
        color: Int
    ) {
        // The top layer must be a GradientDrawable or the cast throws; a shadow or outline of
        // another type is left unpainted.
        val darkenedColor = darkenColor(color)
        (topLayer as GradientDrawable).setColor(color)
        (shadow as? GradientDrawable)?.setColor(darkenedColor)
        (outline as? GradientDrawable)?.setStroke(
            RenvoriaApplication.getInstance().resources.getDimensionPixelSize(R.dimen.answer_button_outline_width),
            darkenedColor
        )
    }

    private fun updateTextColor(textView: RenvoriaTextView, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Int
        textView.setTextColor(animatedValue)
    }

    private fun applyColorAnimationFrame(
        topLayer: Drawable,
        shadow: Drawable?,
        outline: Drawable?,
        animator: ValueAnimator
    ) {
        // The value is an Int because ArgbEvaluator interpolates packed ARGB colors.
        val color = animator.animatedValue as Int
        applyButtonDrawables(topLayer, shadow, outline, color)
    }
}
