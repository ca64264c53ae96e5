/*
 * Provides a button with a raised "depth" look. Its background is a LayerDrawable that has a depth
 * layer and a top layer. On press, an animator moves an offset from 0 to depth; each frame resets
 * the layer insets, shifts the drawn content down by the same offset and darkens the depth layer.
 * One ButtonBackground.Color value feeds the layer colours, the text colour and the disabled tint.
 * Touch events trigger press and release only when depth is positive, and the pressed flag keeps
 * either animation from starting twice in a row.
 */
package no.ixbevan.renvoria.android.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.PointerIcon
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.android.appendWithSpans
import app.android.dpToPxRounded
import app.android.isAlwaysTrue
import app.android.isTouchInsideView
import app.ui.copyDrawable
import app.ui.setDrawableColor
import app.ui.setLayerColors
import buttons.ButtonSize
import com.renvoria.kids.R

open class RenvoriaButton : BaseRenvoriaButton {
    companion object {
        /**
         * Scales each RGB channel by 1 - 0.15 * value and returns an opaque colour. For example, a
         * value of 0.5 maps a channel of 200 to 185.
         */
        fun darken(color: Int, value: Float = 1f): Int {
            val correctedValue = 1 - value * 0.15f
            val red = (Color.red(color) * correctedValue).toInt()
            val green = (Color.green(color) * correctedValue).toInt()
            val blue = (Color.blue(color) * correctedValue).toInt()
            return Color.rgb(red, green, blue)
        }
    }

    /**
     * Height in pixels of the raised band. It is also used as the bottom padding.
     */
    private var depth: Int = 0

    /**
     * While this stays transparent, refreshBackgroundColor leaves the drawable's own colours in
     * place.
     */
    private var buttonBackground: ButtonBackground = ButtonBackground.Color(Color.TRANSPARENT)
    /**
     * The animator is kept so that a new press or release, or a depth change, can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * How far the top is pushed down: 0 at rest and equal to depth when fully pressed.
     */
    private var depthOffset = 0
    private var pressed = false

    /**
     * This init block runs after the super constructor has applied the styled background and
     * before any secondary constructor body runs.
     */
    init {
        background = background.copyDrawable()
    }

    constructor(context: Context, attrSet: AttributeSet) : super(
        context, attrSet, R.attr.defaultStyleAttr
    ) {
        val array = context.obtainStyledAttributes(
            attrSet,
            R.styleable.RenvoriaButton,
            R.attr.defaultStyleAttr,
            0
        )

        try {
            // A colour id of 0 maps to transparent, so no recolouring happens.
            buttonColorId = array.getResourceId(R.styleable.RenvoriaButton_buttonColor, 0)
            val defaultDepth = context.resources.getDimensionPixelSize(R.dimen.defaultDepth)
            setButtonDepth(
                array.getDimensionPixelSize(R.styleable.RenvoriaButton_buttonDepth, defaultDepth)
            )
        } finally {
            // Recycling in finally releases the array even if reading an attribute throws.
            array.recycle()
        }
    }

    constructor(context: Context, fontRes: Int) : super(
        context, null, R.attr.defaultStyleAttr
    ) {
        // depth is assigned directly here, so bottom padding and layer insets are not recalculated
        // the way setButtonDepth would.
        depth = context.resources.getDimensionPixelSize(R.dimen.defaultDepth)
        setFont(fontRes)
        sizeParams = ButtonSize.LARGE
    }

    constructor(context: Context, buttonSize: ButtonSize) : super(
        context, null, R.attr.defaultStyleAttr
    ) {
        depth = context.resources.getDimensionPixelSize(R.dimen.defaultDepth)
        sizeParams = buttonSize
    }

    private sealed class ButtonBackground {
        data class Color(@ColorInt val buttonColor: Int) : ButtonBackground()
    }

    var buttonColor: Int
        get() = buttonBackground.let { buttonBackground ->
            when (buttonBackground) {
                is ButtonBackground.Color -> buttonBackground.buttonColor
            }
        }
        set(value) {
            setBackgroundParam(ButtonBackground.Color(value))
        }

    @JvmName("setButtonColorIdRes")
    fun setButtonColorId(colorRes: Int) {
        buttonColor = ContextCompat.getColor(context, colorRes)
    }

    /**
     * Replaces the button text with a single space that carries the tinted icon as an ImageSpan,
     * sized as a square in dp. If the drawable cannot be loaded, the text is left unchanged.
     */
    fun setIconWithSize(iconResId: Int, iconSizeInDp: Int = 20) {
        val iconDrawable = ResourcesCompat.getDrawable(context.resources, iconResId, null)
        iconDrawable?.setTint(ContextCompat.getColor(context, R.color.iconTint))
        iconDrawable?.let { drawable ->
            drawable.setBounds(
                0,
                0,
                iconSizeInDp.dpToPxRounded(),
                iconSizeInDp.dpToPxRounded()
            )
            text = SpannableStringBuilder().appendWithSpans(
                " ",
                ImageSpan(drawable)
            )
        }
    }

    var disabledColor: Boolean = false
        set(value) {
            field = value
            refreshBackgroundColor()
        }

    fun setImageDrawable(imgResId: Int) {
        setIconWithSize(imgResId)
    }

    var buttonColorId: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            val color = if (value != 0) ContextCompat.getColor(context, value) else Color.TRANSPARENT
            setBackgroundParam(ButtonBackground.Color(color))
        }

    /**
     * Blends the colour halfway toward white, so black becomes a mid grey.
     */
    private fun applyDisabledTint(color: Int): Int {
        return if (disabledColor) ColorUtils.blendARGB(color, Color.WHITE, 0.5f) else color
    }

    private fun setBackgroundParam(backgroundParam: ButtonBackground) {
        buttonBackground = backgroundParam
        refreshBackgroundColor()
    }

    fun animatePress() {
        // The pressed flag ignores a repeated ACTION_DOWN while the button is already down.
        if (isClickable && isEnabled && !pressed) {
            animateDepth(depth, 0, 60)
            pressed = true
        }
    }

    fun animateRelease() {
        if (pressed) {
            // Release runs faster than press, taking 20 ms against 60 ms.
            animateDepth(0, depth, 20)
            pressed = false
        }
    }

    private fun animateDepth(from: Int, to: Int, duration: Long) {
        // Any running animator is cancelled so that two animators never write depthOffset at once.
        if (depth > 0) {
            animator?.cancel()

            val toAnimate = ValueAnimator.ofInt(from, to).setDuration(duration)

            toAnimate.addUpdateListener {
                onDepthAnimationUpdate(toAnimate, it)
            }
            toAnimate.start()

            animator = toAnimate
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (depthOffset != 0) {
            // Moves the text down with the top layer.
            canvas.translate(0f, depthOffset.toFloat())
        }
        super.onDraw(canvas)
    }

    private fun onDepthAnimationUpdate(valueAnimator: ValueAnimator, updateListener: ValueAnimator) {
        // The animated value runs from depth to 0 on press, so the offset rises from 0 to depth.
        depthOffset = depth - (valueAnimator.animatedValue as Int)

        updateLayerInsets()

        background.let { background ->
            if (background is LayerDrawable) {
                val depthDrawable = background.findDrawableByLayerId(R.id.depthLayer)
                // For example, with depth 8 and offset 6 the fraction is 0.375 and darken scales
                // the colour by about 0.944. Full press gives 0.5, which scales by 0.925.
                val shadeFraction = if (depth > 0) depthOffset.toFloat() / depth / 2 else 0f
                // The !! requires the background to contain a layer with the id depthLayer.
                applyShade(shadeFraction, depthDrawable!!)
            }
        }
    }

    private fun applyShade(fraction: Float, depthDrawable: Drawable) {
        buttonBackground.let { buttonBackground ->
            when (buttonBackground) {
                is ButtonBackground.Color ->
                    depthDrawable.setDrawableColor(
                        darken(applyDisabledTint(buttonBackground.buttonColor), fraction)
                    )
            }
        }
    }

    private fun updateLayerInsets() {
        val validDepth = depth > 0
        // For example, with depth 8 and offset 6 the depth layer is inset 6 at the top and 2 at
        // the bottom, and the top layer is inset 6 at the top.
        val targetBottom = if (validDepth) (depth - depthOffset).coerceAtLeast(0) else 0

        background.let { baseLayer ->
            if (baseLayer is LayerDrawable) {
                val finalDrawable = background.copyDrawable()
                val layeredDrawable = finalDrawable as LayerDrawable
                val depthBgIndex = layeredDrawable.findIndexByLayerId(R.id.depthLayer)
                val topBgIndex = layeredDrawable.findIndexByLayerId(R.id.topLayer)

                layeredDrawable.setLayerInsetBottom(depthBgIndex, targetBottom)
                layeredDrawable.setLayerInsetTop(depthBgIndex, depthOffset)
                layeredDrawable.setLayerInsetTop(topBgIndex, depthOffset)

                // The edited copyDrawable result is assigned as the background.
                background = layeredDrawable
            }
        }
    }

    fun setButtonDepth(value: Int) {
        depth = value
        animator?.cancel()
        updateLayerInsets()

        // The bottom padding equals depth, so the content sits above the depth band.
        setPadding(paddingLeft, paddingTop, paddingRight, depth)
    }

    private fun refreshBackgroundColor() {
        val color = buttonBackground.let { buttonBackground ->
            when (buttonBackground) {
                is ButtonBackground.Color -> buttonBackground.buttonColor
            }
        }

        // A transparent colour changes neither the layers nor the text colour.
        if (color == Color.TRANSPARENT) return

        setLayerColors(applyDisabledTint(color))
        // The text colour is chosen from the untinted colour, while the layers use the disabled
        // tint.
        setTextColorBasedOnBackgroundColor(color)
    }

    override fun onResolvePointerIcon(event: MotionEvent, pointerIndex: Int): PointerIcon? {
        return if (isAlwaysTrue() && pointerIcon == null && hasOnClickListeners() && isEnabled) {
            PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND)
        } else {
            super.onResolvePointerIcon(event, pointerIndex)
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (depth > 0) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> animatePress()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateRelease()
                MotionEvent.ACTION_MOVE -> {
                    // Dragging outside the view releases the button visually, while super still
                    // receives the event.
                    if (ev?.let { isTouchInsideView(it, false) } == false) {
                        animateRelease()
                    }
                }
            }
        }

        // Click and press handling in super still run, whatever the depth animation did.
        return super.onTouchEvent(ev)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
