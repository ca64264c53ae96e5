/*
 * Drives the scale feedback and the binding of quiz answer buttons. The touch listener from
 * bindAnswerButton moves the button 0.02 away from its base scale on press. On release it performs
 * the click and runs animateSelection, which settles back with an overshoot for a correct answer,
 * or otherwise jumps, springs past the base and returns to it. The base scale is read from
 * isSelected each time it is needed (0.9 when selected, 1.0 otherwise), so every animation follows
 * the selection state at that moment. The other bind methods set backgrounds, colours, titles and
 * icons from the button index, the theme and optional custom colours.
 */
package app.dialogs2

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.android.DimensionUtils
import app.api.getWhiteShapeIcon
import app.theme.RenvoriaTheme
import app.ui.DeviceUtils
import app.ui.binding.PreviewQuizAnswerButtonBinding
import app.ui.binding.AnswerButtonBinding
import app.ui.setCircleColors
import app.text.AutoSizeTextManager
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView
import no.ixbevan.renvoria.android.ui.components.VectorImageView

object AnswerButtonHelper {

    /**
     * Press and rebound steps use the shorter duration; only the overshoot settle after a correct
     * answer uses the 180 ms one.
     */
    private const val SELECTION_SCALE_IN_DURATION = 120L
    private const val SELECTION_SCALE_OUT_DURATION = 180L

    private val ANIMATION_INTERPOLATOR = AccelerateDecelerateInterpolator()

    /**
     * Offset added to or subtracted from the base scale for press feedback; with base 1.0 a press
     * gives 1.02 or 0.98.
     */
    private val PRESSED_BUTTON_SCALE = 0.02f

    /**
     * End step of the tap animation in onAnswerTapped; it hands over to animateSelection with the
     * same correctness.
     */
    private fun onSelectionAnimationEnd(answerButtonView: View, isCorrect: Boolean?) {
        animateSelection(answerButtonView, isCorrect)
    }

    /**
     * Plays the release part of a press. For a correct answer the view eases back to its base
     * scale with an overshoot; otherwise it is set straight to the press scale, springs to base
     * plus 0.02 and then returns to base through restoreScale. Example for a selected button with
     * an incorrect answer: it jumps to 0.88, grows to 0.92, then settles at 0.9.
     */
    private fun animateSelection(
        answerButtonView: View,
        isCorrect: Boolean?,
    ) {
        val baseScale = computeBaseScale(answerButtonView)

        if (isCorrect == true) {
            answerButtonView
                .animate()
                .setInterpolator(OVERSHOOT_INTERPOLATOR)
                .setDuration(SELECTION_SCALE_OUT_DURATION)
                .scaleX(baseScale)
                .scaleY(baseScale)
        } else {
            val id = baseScale + PRESSED_BUTTON_SCALE
            // Setting the scale directly, without animation, makes the spring start from the
            // pressed size even if the press animation was cut short.
            val scaleAnimation = computeTargetScale(answerButtonView, isCorrect)

            answerButtonView.apply {
                scaleX = scaleAnimation
                scaleY = scaleAnimation
            }

            answerButtonView
                .animate()
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .setDuration(SELECTION_SCALE_IN_DURATION)
                .scaleX(id)
                .scaleY(id).withEndAction {
                    // Runs only once the spring to base plus 0.02 has finished, so the two steps
                    // play one after the other.
                    restoreScale(answerButtonView, baseScale)
                }
        }

    }

    /**
     * Animates both axes back to baseScale; used after the spring and when a touch is cancelled.
     */
    private fun restoreScale(
        answerButton: View,
        baseScale: Float,
    ) {
        answerButton
            .animate()
            .setDuration(SELECTION_SCALE_IN_DURATION)
            .scaleX(baseScale)
            .scaleY(baseScale)
            .start()
    }

    /**
     * Animates the view to its press scale from computeTargetScale, then runs onAnimationEnd if
     * one is given; with a null callback the view stays at the press scale.
     */
    private fun animateScaleThen(
        view: View,
        isCorrect: Boolean?,
        onAnimationEnd: Runnable?,
    ) {
        val scale = computeTargetScale(view, isCorrect)

        view
            .animate()
            .setInterpolator(ANIMATION_INTERPOLATOR)
            .setDuration(SELECTION_SCALE_IN_DURATION)
            .scaleX(scale)
            .scaleY(scale)
            .withEndAction {
                onAnimationEnd?.run()
            }
            .start()
    }

    /**
     * When the user has tapped the button, but let go, we want the answer buttons to bounce back
     * and show some state behind it, whether it's a correct or incorrect answer
     */
    fun onAnswerTapped(
        answerButtonView: View,
        isCorrect: Boolean?,
    ) {
        // Chains the press animation and the release animation, so the same sequence as a touch
        // down followed by a touch up plays, but without a performClick call.
        animateScaleThen(answerButtonView, isCorrect, Runnable {
            answerButtonView.apply {
                onSelectionAnimationEnd(this, isCorrect)
            }
        })
    }

    /**
     * Press scale is the base scale shifted by 0.02, downward when the view is selected or
     * isCorrect is false, upward for true or null. Examples: unselected with null gives 1.02,
     * unselected with false gives 0.98, selected gives 0.88 whatever isCorrect is.
     */
    private fun computeTargetScale(
        answerButtonView: View,
        isCorrect: Boolean?,
    ): Float {
        val baseScale = computeBaseScale(answerButtonView)

        // Shrink slightly when the button is selected or the answer is incorrect, grow slightly otherwise
        val unPressedScale =
            if (answerButtonView.isSelected || isCorrect == false) -PRESSED_BUTTON_SCALE else PRESSED_BUTTON_SCALE
        return baseScale + unPressedScale
    }

    /**
     * 0.9 for a selected view, 1.0 otherwise; read fresh on each call so it tracks changes to
     * isSelected.
     */
    private fun computeBaseScale(answerButtonView: View) =
        if (answerButtonView.isSelected) SELECTED_BUTTON_SCALE else UNSELECTED_BUTTON_SCALE

    fun bindAnswerButton(
        binding: AnswerButtonBinding,
        isOutlinedForm: Boolean,
        buttonIndex: Int,
        customColors: RenvoriaTheme?,
        isDarkTheme: Boolean,
        isCorrect: Boolean?,
    ) {
        binding.answerButtonInner.run {
            // The background is loaded fresh and mutated so the colour applied next changes only
            // this button's drawable and not others loaded from the same resource.
            background =
                ContextCompat.getDrawable(
                    context,
                    if (isOutlinedForm) R.drawable.answer_button_background_outlined else R.drawable.answer_button_background,
                )?.mutate()
            val normalColor = AnswerButtonColors.resolveColor(context, buttonIndex, customColors, isDarkTheme)
            AnswerButtonColors.applyButtonColor(this, normalColor)

            // When the theme supplies a custom colour for this index, the title's stroke is turned
            // off and its text colour is chosen against that colour; without one the title is left
            // as it is.
            customColors?.let {
                val color = AnswerButtonColors.resolveCustomColor(it, buttonIndex)
                if (color != null) {
                    binding.answerButtonTitle.run {
                        enableStroke = false
                        setTextColorBasedOnBackgroundColor(color)
                    }
                }
            }
        }

        // The listener consumes the press itself, so the release step calls performClick. A view
        // that is not clickable gets false back, leaving its touches unhandled here and playing no
        // animation.
        binding.root.setOnTouchListener { _, event ->
            if (!binding.root.isClickable) {
                return@setOnTouchListener false
            }

            when (event.action) {
                // Consuming ACTION_DOWN is needed to receive ACTION_UP; a cancelled press returns
                // to the base scale, and move events are not handled.
                android.view.MotionEvent.ACTION_DOWN -> {
                    onTouchDown(binding.root, isCorrect)
                    true
                }
                android.view.MotionEvent.ACTION_UP -> {
                    onTouchUp(binding.root, isCorrect)
                    true
                }
                android.view.MotionEvent.ACTION_CANCEL -> {
                    restoreScale(binding.root, computeBaseScale(binding.root))
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Same background and colour rules as bindAnswerButton, for the preview layout, but the title
     * is set from plain text and no touch listener is installed, so these buttons get no press
     * animation.
     */
    fun bindTextAnswerButton(
        binding: PreviewQuizAnswerButtonBinding,
        answerAsText: String,
        isOutlinedForm: Boolean,
        buttonIndex: Int,
        isDarkTheme: Boolean,
        customColors: RenvoriaTheme?,
    ) {

        binding.answerButtonTitle.setTextWithLatexSupport(answerAsText)

        binding.answerButtonInner.run {
            background = ContextCompat.getDrawable(
                context,
                if (isOutlinedForm) R.drawable.answer_button_background_outlined else R.drawable.answer_button_background
            )?.mutate()

            val normalColor = AnswerButtonColors.resolveColor(context, buttonIndex, customColors, isDarkTheme)
            AnswerButtonColors.applyButtonColor(this, normalColor)

            customColors?.let {
                val color = AnswerButtonColors.resolveCustomColor(it, buttonIndex)
                if (color != null) {
                    binding.answerButtonTitle.run {
                        enableStroke = false
                        setTextColorBasedOnBackgroundColor(color)
                    }
                }
            }
        }
    }

    /**
     * When the user taps down on a button, it is scaled slightly away from its base size:
     * down when it is selected or the answer is incorrect, up otherwise.
     */
    private fun onTouchDown(
        view: ViewGroup,
        isCorrect: Boolean?,
    ) {
        animateScaleThen(view, isCorrect, null)
    }

    private fun onTouchUp(
        view: ViewGroup,
        isCorrect: Boolean?,
    ) {
        // The click runs before the release animation, so a click listener that changes isSelected
        // is already reflected in the base scale that animateSelection reads.
        view.performClick()
        animateSelection(view, isCorrect)
    }

    /**
     * Sets the shape icon picked by getWhiteShapeIcon for this button index and light-theme flag.
     */
    fun bindIcon(
        binding: AnswerButtonBinding,
        buttonIndex: Int,
        shouldUseLightTheme: Boolean,
    ) {
        binding.answerButtonIcon.run {
            setImageDrawable(ContextCompat.getDrawable(context, getWhiteShapeIcon(buttonIndex, shouldUseLightTheme)))
        }
    }

    fun bindTitle(
        binding: AnswerButtonBinding,
        displayableText: CharSequence,
        linkedAutoSizeTextManager: AutoSizeTextManager,
    ) {
        val isLandscape = DeviceUtils.isLandscape(binding.root.context)
        binding.run {
            answerButtonTitle.setTextWithLatexSupport(displayableText)
            // The accessibility description repeats the displayed text.
            answerButton.contentDescription = displayableText
            // In landscape the title gets a fixed 18 sp size before it is registered with
            // linkedAutoSizeTextManager; in portrait the size from the layout is kept.
            if (isLandscape) {
                answerButtonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            linkedAutoSizeTextManager.register(answerButtonTitle)
        }
    }

    /**
     * Places the correct or incorrect badge on a top corner of the button, pulled 3 dp outside it
     * by negative margins: top-left for even indices, top-right for odd ones. Example: indices 0
     * and 2 go left, 1 and 3 go right.
     */
    fun bindCorrectnessIcon(
        icon: VectorImageView,
        isCorrect: Boolean,
        buttonIndex: Int,
        customColors: RenvoriaTheme?,
    ) {
        icon.run {
            val isEven = buttonIndex.rem(2) == 0
            setVectorResource(if (isCorrect) R.drawable.ic_answer_correct_light else R.drawable.ic_incorrect, true)

            (layoutParams as FrameLayout.LayoutParams).apply {
                // The cast needs the icon to sit in a FrameLayout; gravity END is set only for odd
                // indices, so even ones keep the gravity the layout gives them.
                val margin = -DimensionUtils.dpToPx(3).toInt()
                topMargin = margin

                if (isEven) {
                    leftMargin = margin
                } else {
                    rightMargin = margin
                    gravity = Gravity.END
                }
            }
            // Layout params were changed in place, so a new layout pass is requested for them to
            // take effect.
            requestLayout()

            // With a custom colour for this index the badge circle is recoloured to match;
            // otherwise the drawable keeps its own colours.
            customColors?.let {
                val color = AnswerButtonColors.resolveCustomColor(it, buttonIndex)
                if (color != null) {
                    this.setCircleColors(color)
                }
            }
        }
    }

    /**
     * Base scales returned by computeBaseScale; all press offsets are measured from these.
     */
    private const val UNSELECTED_BUTTON_SCALE = 1.0f
    private const val SELECTED_BUTTON_SCALE = 0.9f

    private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator()
}
