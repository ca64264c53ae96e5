/*
 * Wraps an inflated image-and-two-text layout as a dismissible info bar with setters that return
 * the bar, so calls can be chained. Tapping the image slides the bar up by its root height while
 * fading it, and hides the root once the animation ends. The close callback, if set, runs right
 * after the animation starts, not after it finishes.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.applyPadding
import app.android.getContextColor
import app.android.hide
import app.android.layoutInflater
import app.android.makeVisible
import app.android.setSafeClickListener
import app.layout.Insets
import ui.binding.ImageTwoTextBinding

class RenvoriaInfoBar @JvmOverloads constructor(context: Context, set: AttributeSet?, style: Int = 0) : FrameLayout(context, set, style) {

    private var onCloseListener: (() -> Unit)? = null
    /**
     * Inflated with attachToParent true, so the layout root is already a child of this frame.
     */
    private val binding: ImageTwoTextBinding =
    ImageTwoTextBinding.inflate(layoutInflater,this, true)

    init {
        bindCloseButton()
    }

    private fun bindCloseButton() {
        binding.imageView.setSafeClickListener {
            animateOut()
            onCloseListener?.invoke()
        }
    }

    fun animateOut() {
        // Uses the root's current height, which is 0 before the first layout. Only binding.root is
        // hidden at the end; this frame keeps its translation and zero alpha.
        animate()
            .translationY(-binding.root.height.toFloat())
            .alpha(0f)
            .setDuration(250)
            .withEndAction { binding.root.hide() }
            .start()
    }

    fun hideDivider(): RenvoriaInfoBar {
        binding.titleText.hide()

        return this
    }

    fun setBackgroundColorRes(@ColorRes res: Int): RenvoriaInfoBar {
        binding.root.setBackgroundColor(getContextColor(res))

        return this
    }

    fun setIconResource(@DrawableRes res: Int): RenvoriaInfoBar {
        binding.imageView.setImageResource(res)

        return this
    }

    fun setActionBackgroundRes(@DrawableRes res: Int?): RenvoriaInfoBar {
        // A null id hides the overlay; a non-null id makes it visible with that background.
        res?.let {
            binding.overlay.makeVisible().setBackgroundResource(it)
        } ?: run {
            binding.overlay.hide()
        }

        return this
    }

    /**
     * The text is written into subtitleText.
     */
    fun setTitle(title: Spanned): RenvoriaInfoBar {
        binding.subtitleText.text = title

        return this
    }

    fun setTitleStyle(@ColorRes textColor: Int, textSize: Float, textFont: Int): RenvoriaInfoBar {
        binding.subtitleText.apply {
            setTextColor(this@RenvoriaInfoBar.getContextColor(textColor))
            // textSize is read as scaled pixels, so it follows the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setFont(textFont)
        }

        return this
    }

    /**
     * Its parameter type differs from View.setPadding, so this overloads rather than overrides it.
     * The insets go to the inflated root, not to this frame.
     */
    fun setPadding(padding: Insets): RenvoriaInfoBar {
        binding.root.applyPadding(padding)

        return this
    }

}
