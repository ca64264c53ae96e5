/*
 * A three-part choice control: a primary button, two inner buttons with a divider, and an image,
 * all inflated from ViewButtonsBinding into this ConstraintLayout. init fills texts and icons from
 * XML attributes. Callers then supply texts, icons and click callbacks, and drive the look through
 * setDesiredState. updateButtons restyles for the stored state, showing the inner buttons and
 * making the view full width only when focused. Width changes need the view attached, so while it
 * is detached they wait in a one-shot attach listener.
 */
package app.ui.choicebutton

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.android.DimensionUtils
import app.android.disableView
import app.android.enableView
import app.android.setSafeClickListener
import app.android.setStartDrawableResourceWithBounds
import app.ui.applyLayerColors
import app.ui.setWidth
import ui.binding.ViewButtonsBinding
import res.ColorResources
import res.DrawableRes
import res.Styleable

class ThreeButtonLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class ButtonState {
        SELECTED,
        FOCUSED,
        IDLE
    }

    /**
     * Starts as IDLE, but nothing is restyled until setDesiredState runs, so until then the view
     * shows only what init and the XML attributes set.
     */
    private var state: ButtonState = ButtonState.IDLE
    /**
     * Both icons stay null until setIcons; updateButtons skips the image while the chosen one is
     * null, leaving whatever image is already shown.
     */
    private var selectedIcon: Int? = null
    private var idleIcon: Int? = null
    private val binding: ViewButtonsBinding

    init {
        binding = ViewButtonsBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(DrawableRes.choice_button_container_selector)
        binding.tertiaryButton.setTextColorRes(ColorResources.inner_button_text)
        binding.root.setBackgroundResource(DrawableRes.ghost_white_rounded_selector)

        // Attributes are read after inflation because they write straight into the bound child
        // views.
        applyAttributes(attrs)
    }

    /**
     * Each branch sets the same properties: text weight and colour, icon, the two background layer
     * colours, the primary button's enabled state and the width. A switch therefore fully
     * overwrites the previous state's look.
     */
    private fun updateButtons() {
        // The inner buttons and the space between them are only shown while focused
        binding.secondaryButton.visibility = if (state == ButtonState.FOCUSED) View.VISIBLE else View.GONE
        binding.tertiaryButton.visibility = if (state == ButtonState.FOCUSED) View.VISIBLE else View.GONE
        binding.divider.visibility = if (state == ButtonState.FOCUSED) View.VISIBLE else View.GONE

        val rootViewBackgroundColor: Int
        val rootViewBorderColor: Int
        val textColor: Int
        val typeface: Int
        val icon: Int?

        when (state) {
            ButtonState.FOCUSED -> {
                rootViewBackgroundColor = ColorResources.focused_background
                rootViewBorderColor = ColorResources.choice_border
                textColor = ColorResources.choice_accent
                typeface = Typeface.BOLD
                icon = idleIcon

                // Passing the current typeface keeps its family and changes only the style, here
                // bold.
                binding.primaryButton.setTypeface(binding.primaryButton.typeface, typeface)
                binding.primaryButton.setTextColorRes(textColor)
                icon?.let { binding.image.setImageResource(it) }
                // Fill and border colour resource ids for the root background: focused pairs
                // focused_background with choice_border, selected uses choice_accent for both, and
                // idle uses a transparent fill with choice_border.
                binding.root.background.applyLayerColors(
                    context,
                    rootViewBackgroundColor,
                    rootViewBorderColor
                )
                binding.primaryButton.enableView()

                // Width -1 is MATCH_PARENT; applied right away or once attached
                if (ViewCompat.isAttachedToWindow(this)) {
                    setWidth(-1)
                } else {
                    // The same view is both the watched target and the layout resized; the
                    // listener removes itself on the first attach.
                    addOnAttachStateChangeListener(FocusedAttachListener(this, this))
                }
            }

            ButtonState.SELECTED -> {
                rootViewBackgroundColor = ColorResources.choice_accent
                rootViewBorderColor = ColorResources.choice_accent
                textColor = ColorResources.on_accent_text
                typeface = Typeface.BOLD
                icon = selectedIcon

                binding.primaryButton.setTypeface(binding.primaryButton.typeface, typeface)
                binding.primaryButton.setTextColorRes(textColor)
                icon?.let { binding.image.setImageResource(it) }
                binding.root.background.applyLayerColors(
                    context,
                    rootViewBackgroundColor,
                    rootViewBorderColor
                )
                // Selected is the only state that disables the primary button; focused and idle
                // enable it again.
                binding.primaryButton.disableView(shouldDim = false)

                // Width -2 is WRAP_CONTENT; applied right away or once attached
                if (ViewCompat.isAttachedToWindow(this)) {
                    setWidth(-2)
                } else {
                    addOnAttachStateChangeListener(SelectedAttachListener(this, this))
                }
            }

            ButtonState.IDLE -> {
                rootViewBackgroundColor = android.R.color.transparent
                rootViewBorderColor = ColorResources.choice_border
                textColor = ColorResources.idle_text
                typeface = Typeface.NORMAL
                icon = idleIcon

                // The same typeface call with NORMAL, so leaving a bold state returns the text to
                // regular weight.
                binding.primaryButton.setTypeface(binding.primaryButton.typeface, typeface)
                binding.primaryButton.setTextColorRes(textColor)
                icon?.let { binding.image.setImageResource(it) }
                binding.root.background.applyLayerColors(
                    context,
                    rootViewBackgroundColor,
                    rootViewBorderColor
                )
                binding.primaryButton.enableView()

                if (ViewCompat.isAttachedToWindow(this)) {
                    setWidth(-2)
                } else {
                    addOnAttachStateChangeListener(IdleAttachListener(this, this))
                }
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.ThreeButtonLayout, 0, 0)
        try {
            // A missing image attribute yields 0, which is passed on and leaves the image without
            // a drawable.
            val icon = typedArray.getResourceId(Styleable.ThreeButtonLayout_image, 0)
            // Only a positive resource id is kept; without the attribute the tertiary button gets
            // no start drawable.
            val primaryButtonDrawableRes = typedArray.getResourceId(Styleable.ThreeButtonLayout_secondInnerButtonIcon, 0).takeIf { it > 0 }

            binding.image.setImageResource(icon)
            primaryButtonDrawableRes?.let { resId ->
                binding.tertiaryButton.setStartDrawableResourceWithBounds(resId)
            }
            binding.primaryButton.text = typedArray.getText(Styleable.ThreeButtonLayout_mainButtonText)
            binding.secondaryButton.text = typedArray.getText(Styleable.ThreeButtonLayout_firstInnerButtonText)
            binding.tertiaryButton.text = typedArray.getText(Styleable.ThreeButtonLayout_secondInnerButtonText)
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            typedArray.recycle()
        }
    }

    /**
     * The title is taken as given. The two Int arguments are string resource ids resolved through
     * the context, the first for secondaryButton and the second for tertiaryButton.
     */
    fun setButtonTexts(mainButtonTitle: String, firstReactionContentDescription: Int, secondReactionContentDescription: Int) {
        binding.primaryButton.text = mainButtonTitle
        binding.secondaryButton.text = context.getText(firstReactionContentDescription)
        binding.tertiaryButton.text = context.getText(secondReactionContentDescription)
    }

    /**
     * The state argument only picks which icon to show now and does not change the stored state,
     * so updateButtons later uses the stored icons for whatever state setDesiredState sets.
     */
    fun setIcons(selectedIcon: Int, idleIcon: Int, state: ButtonState) {
        this.selectedIcon = selectedIcon
        this.idleIcon = idleIcon

        if (state == ButtonState.SELECTED) {
            binding.image.setImageResource(selectedIcon)
        } else {
            binding.image.setImageResource(idleIcon)
        }
    }

    /**
     * The first inner listener goes to secondaryButton and the second to tertiaryButton, matching
     * setButtonTexts; each runs through setSafeClickListener.
     */
    fun setClickListeners(
        mainButtonClickListener: () -> Unit,
        firstInnerButtonClickListener: () -> Unit,
        secondInnerButtonClickListener: () -> Unit
    ) {
        binding.primaryButton.setSafeClickListener {
            mainButtonClickListener.invoke()
        }
        binding.secondaryButton.setSafeClickListener {
            firstInnerButtonClickListener.invoke()
        }
        binding.tertiaryButton.setSafeClickListener {
            secondInnerButtonClickListener.invoke()
        }
    }

    /**
     * Restyles on every call, even when the new state equals the current one.
     */
    fun setDesiredState(newState: ButtonState) {
        state = newState
        updateButtons()
    }

    /**
     * Acts on tertiaryButton, the button labelled by secondInnerButtonText, and sets 4 dp, through
     * dpToPxRounded, as padding between its start drawable and text.
     */
    fun setSecondaryButtonIcon(icon: Int) {
        val secondaryButton = binding.tertiaryButton
        secondaryButton.setStartDrawableResourceWithBounds(icon)
        secondaryButton.compoundDrawablePadding = DimensionUtils.dpToPxRounded(4)
    }

    /**
     * Applies full width once, on the first attach after being added, then unregisters; detaching
     * does nothing.
     */
    private class FocusedAttachListener(
        private val target: View,
        private val layout: ThreeButtonLayout
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            target.removeOnAttachStateChangeListener(this)
            layout.setWidth(-1)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }

    /**
     * Same one-shot pattern as FocusedAttachListener, but sets wrap-content width.
     */
    private class SelectedAttachListener(
        private val target: View,
        private val layout: ThreeButtonLayout
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            target.removeOnAttachStateChangeListener(this)
            layout.setWidth(-2)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }

    /**
     * Identical in effect to SelectedAttachListener; it is the one registered from the idle state.
     */
    private class IdleAttachListener(
        private val target: View,
        private val layout: ThreeButtonLayout
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            target.removeOnAttachStateChangeListener(this)
            layout.setWidth(-2)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }
}
