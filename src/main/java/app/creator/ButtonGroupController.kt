/*
 * Drives a row of numbered answer buttons in a question preview. It labels the buttons 0 to n-1,
 * disables them and colours them on creation. Once the container has been laid out, it sizes the
 * buttons and hides the ones outside the start and end values from QuestionPreviewContext.
 * bindClickListener enables the buttons; a tap recolours the tapped button with the selected
 * colour and then forwards its index. indexOfSelectedColor reads the selection back from the
 * button colours, so no separate selection state is kept. Sizing needs the container's measured
 * width, so it waits for a global layout pass.
 */
package app.creator

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import app.android.clearClickListener
import app.android.dpToPxRounded
import app.android.pxToDpInt
import app.api.setOnSafeClickListenerFlagged
import app.ui.applyLayerColors
import com.renvoria.kids.R
import kotlin.math.max
import kotlin.math.min
import no.ixbevan.renvoria.android.common.AgeBands
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class ButtonGroupController(
    private val valuesMapper: QuestionPreviewContext,
    vararg answers: RenvoriaButton
) {

    private val buttons: List<RenvoriaButton> = answers.asList()
    /**
     * The selected colour is resolved from the first button's context, so it is null when no
     * buttons are passed.
     */
    private val selectedColor: Int? = this.buttons.firstOrNull()?.context?.getColor(R.color.colorButtonBlueVariant)
    /**
     * The last button's parent is used for the available width and for the layout listener.
     */
    private val container: ViewGroup? = answers.lastOrNull()?.parent as? ViewGroup

    init {
        // Each button shows its zero-based index, so the first button reads "0". Buttons stay
        // disabled until a listener is bound.
        answers.forEachIndexed { index, it ->
            it.text = index.toString()
            it.isEnabled = false
        }
        tintContainerBackground()
        applyButtonColors(null)
    }

    // Button size in dp, kept between 40 and 64
    private fun getButtonSize(buttonCount: Int): Int {
        // Returning early for zero buttons avoids a division by zero in the per-button size below.
        if (buttonCount == 0) return 64
        val container = container ?: return 40
        val firstButton = buttons.firstOrNull() ?: return 40
        // The first button's top margin serves as the gap between buttons.
        val buttonSpacing = (firstButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val buttonSpacingDp = buttonSpacing.pxToDpInt()
        // Worked example: a 360dp container, 4dp spacing and 6 buttons give 360 - 8 - 30 = 322.
        // Then 322 / 6 - 4 = 49dp, which lies inside 40..64.
        val availableWidth = container.width.pxToDpInt() - buttonSpacingDp * 2 - (buttonSpacingDp + 1) * buttonCount
        val buttonSizeDp = availableWidth / buttonCount - buttonSpacingDp
        return max(40, min(buttonSizeDp, 64))
    }

    private fun getColorResForIndex(index: Int) = when {
        // Red, yellow and green bands apply only to NPS previews in creator mode, and the first
        // matching range wins. Every other style and mode combination gets gray.
        valuesMapper.uiType == PreviewStyle.NPS && valuesMapper.mode == PreviewMode.CREATOR -> {
			AgeBands.run {
                when {
                    index in ageBandYounger -> R.color.red2
                    index in ageBandMiddle -> R.color.yellow3
                    else -> R.color.green2
                }
            }
		}
        else -> {
			R.color.grayE9
		}
    }

    private fun tintContainerBackground() {
		// The first button's parent is tinted, while sizing uses the last button's parent.
		val background = buttons.firstOrNull()?.parent as? View
        background?.let { it.background.applyLayerColors(it.context, R.color.colorBackground, R.color.grayE9) }
    }

    fun clearClickListener() {
        bindClickListener(null)
    }

    fun bindClickListener(clickListener: ((Int) -> Unit)?) {
        buttons.forEachIndexed { index, button ->
            button.isEnabled = clickListener != null
            if (button.isEnabled) {
                button.setOnSafeClickListenerFlagged {
                    // The colour is applied before the callback runs, so indexOfSelectedColor
                    // already returns this index inside the callback.
                    applyButtonColors(index)
                    clickListener?.invoke(index)
                }
            } else {
				button.clearClickListener()
			}
        }
    }

    fun indexOfSelectedColor(): Int? {
        buttons.forEachIndexed { index, button ->
            val color = button.buttonColor
            if (color == selectedColor) {
                return index
            }
        }
		return null
    }

    fun sizeButtonsWhenLaidOut(question: QuestionEntity?, resizeButtons: Boolean = true) {
        val container = container ?: return
        container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout can fire many times and before measurement. The listener waits for
                // a non-zero size and then removes itself, so sizing runs once per call.
                if (container.width <= 0 || container.height <= 0) return
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val startValue =  valuesMapper.getStartValue(question)
                val endValue = valuesMapper.getEndValue(question)
                // Only indices within start..end are shown. For example, a 1..5 scale with 11
                // buttons hides button 0 and buttons 6 to 10.
                val visibleIds = (0 until buttons.size).filter { index ->
					index in startValue..endValue
                }.toSet()

                // The size is computed for at most six buttons
                val visibleCount = min(visibleIds.size, 6)

                var buttonSize:  Int = getButtonSize(visibleCount)
				// The size is computed in dp and converted to pixels for the layout params.
				buttonSize = buttonSize.dpToPxRounded()
                buttons.indices.forEach { index ->
                    val button = buttons[index]
                    if (resizeButtons) {
                        button.layoutParams?.apply {
                            width = buttonSize
                            height = buttonSize
                            // Reassigning layoutParams makes the view apply the new width and
                            // height. A button without params throws instead.
                            button.layoutParams = this
                        } ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    }
                    button.isVisible = visibleIds.contains(index)
                }
            }
        })
    }

    private fun applyButtonColors(selectedIndex: Int?) {
        buttons.forEachIndexed { index, button ->
            val newColor : Int
            if(selectedIndex != null && index == selectedIndex) {
                // If no selected colour was resolved at construction, it is looked up again from
                // this button's context.
                newColor = selectedColor ?: button.context.getColor(R.color.colorButtonBlueVariant)
            } else {
                newColor = button.context.getColor(getColorResForIndex(index))
            }
            button.buttonColor = newColor
        }
    }

	companion object
}
