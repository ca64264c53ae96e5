/*
 * Wraps a button and a progress indicator, inflated from one layout, into a single view styled
 * through attributes. The constructor inflates, binds and then applies the attributes, so every
 * later method can rely on the binding. Showing progress makes the button text transparent and
 * reveals the indicator. Hiding progress restores a text color derived from the button color.
 * Clicks, clickability, text and width set on this view are passed on to the inner button.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import buttons.ButtonSize
import app.ui.pickTextColor
import ui.binding.ButtonProgressBinding
import com.renvoria.kids.R
import res.Styleable
import app.android.getStyledAttributes

/**
 * A button with progress indicator, which can be shown/hidden if needed
 */
class RenvoriaButtonWithProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ButtonProgressBinding

    init {
        inflate(context, R.layout.button_with_progress, this)
        // Bound right after inflation; the attribute block below reaches the child views through
        // this binding, so it has to exist first.
        binding = ButtonProgressBinding.bind(this)
        getStyledAttributes(context, attrs, Styleable.RenvoriaButtonWithProgressIndicator) {
            applyStyledAttributes(context, this)
        }
    }

    private fun applyStyledAttributes(context: Context, ta: TypedArray) {
        // A missing buttonColor attribute yields id 0, which is handed to the button unchanged.
        // The indicator color is picked from the resulting button color, so this assignment must
        // come first.
        binding.button.buttonColorId = ta.getResourceId(Styleable.buttonColor, 0)
        binding.progressIndicator.setIndicatorColor(pickTextColor(binding.button.buttonColor, context))
        // Maps the buttonSize index: 0 small, 1 medium, 2 large. An absent attribute (-1) or any
        // other value gives null.
        binding.button.sizeParams = when (ta.getInt(Styleable.buttonSize, -1)) {
            0 -> ButtonSize.SMALL
            1 -> ButtonSize.MEDIUM
            2 -> ButtonSize.LARGE
            else -> null
        }
        setText(ta.getString(Styleable.buttonText))
    }

    fun hideProgress() {
        // Undoes the transparent text set by showProgress, choosing a text color that suits the
        // current button color.
        binding.button.setTextColorBasedOnBackgroundColor(binding.button.buttonColor)
        binding.progressIndicator.visibility = View.GONE
    }

    fun showProgress() {
        // The text is made transparent rather than cleared, so the button keeps its text and
        // measured size while the indicator is visible.
        binding.button.setTextColor(Color.TRANSPARENT)
        binding.progressIndicator.visibility = View.VISIBLE
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Indicator parts scale with the view height. A height of 100 px gives a 10 px track and a
        // 70 px indicator; toInt truncates any fraction.
        binding.progressIndicator.trackThickness = (newHeight * 0.1f).toInt()
        binding.progressIndicator.indicatorSize = (newHeight * 0.7f).toInt()
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.button.isClickable = clickable
    }

    // The button wraps its content only when this view does; otherwise it fills the width
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        binding.button.layoutParams = binding.button.layoutParams.apply {
            // A null params, or any width other than WRAP_CONTENT (including a fixed pixel width),
            // makes the button MATCH_PARENT.
            width = params?.takeIf { it.width == ViewGroup.LayoutParams.WRAP_CONTENT }
                ?.let { ViewGroup.LayoutParams.WRAP_CONTENT } ?: ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is attached only to the inner button; this FrameLayout itself gets none.
        binding.button.setOnClickListener(listener)
    }

    fun setText(text: String?) {
        binding.button.text = text
        // The accessibility label mirrors the visible text; null clears both.
        binding.button.contentDescription = text
    }
}
