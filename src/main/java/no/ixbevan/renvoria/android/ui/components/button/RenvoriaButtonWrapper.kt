/*
 * Hosts a raised button and a stroke button from one inflated layout and shows exactly one of them
 * at a time, chosen by ButtonType. Text, size, colour, clickability, click listener and width go
 * to both buttons, so switching the type never shows a stale state. The init block inflates the
 * layout and binds it first, then applies the XML attributes in order: type, size, colour and
 * text.
 */
package no.ixbevan.renvoria.android.ui.components.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.getStyledAttributes
import res.ColorResources
import com.renvoria.kids.R
import res.Styleable
import buttons.ButtonSize
import ui.binding.ButtonPairBinding

class RenvoriaButtonWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init before any setter runs; every setter below reads it.
     */
    private val binding: ButtonPairBinding
    /**
     * Each entry says which of the two inner buttons is visible. The entry order matters, because
     * init maps the XML integer to an entry by index.
     */
    enum class ButtonType(
        val raisedButtonVisible: Boolean,
        val strokeButtonVisible: Boolean

    ) {
        RAISED(true, false),
        STROKE(false, true)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.renvoria_button_wrapper, this, true)
        binding = ButtonPairBinding.bind(this)
        context.getStyledAttributes(attrs, Styleable.RenvoriaButtonWrapper) {

            // Index 0 selects RAISED and 1 selects STROKE; an out-of-range value such as 5 falls
            // back to RAISED.
            val buttonTypeIndex = getInt(Styleable.buttonType, 0)
            setButtonType(
                if (buttonTypeIndex in ButtonType.entries.indices) {
                    ButtonType.entries[buttonTypeIndex]
                } else {
                    ButtonType.RAISED
                }
            )
            // A missing attribute gives -1, which maps to null, and that null is passed on to both
            // buttons' sizeParams.
            val buttonSizeIndex = getInt(Styleable.buttonSize, -1)

            setButtonSizeParams(
                when (buttonSizeIndex) {

                    0 -> ButtonSize.SMALL
                    1 -> ButtonSize.MEDIUM
                    2 -> ButtonSize.LARGE
                    else -> null
                }
            )

            // 0 means no colour was given; setButtonColorId turns that into the default colour.
            setButtonColorId(getResourceId(Styleable.buttonColor, 0))
            setButtonText(getString(Styleable.buttonText))
        }
    }

    /**
     * The raised button receives the raw id, including 0. The stroke button gets a resolved colour
     * for its text and outline, which is the default colour when the id is 0.
     */
    fun setButtonColorId(colorId: Int) {
        binding.button.buttonColorId = colorId
        val colorRes = if (colorId == 0){
            ColorResources.defaultButtonColor
        }else{
            colorId
        }
        binding.strokeButton.apply {
            setTextColor(ContextCompat.getColor(context, colorRes))
            setStrokeColorInt(ContextCompat.getColor(context, colorRes))
        }
    }

    fun setButtonSizeParams(size: ButtonSize?) {
        binding.button.sizeParams = size
        binding.strokeButton.sizeParams = size
    }

    fun setButtonText(text: String?) {
        binding.button.text = text
        binding.strokeButton.text = text
    }

    fun setButtonType(type: ButtonType) {
        // GONE, not INVISIBLE, so the hidden button takes no space in the layout.
        binding.button.visibility = (if (type.raisedButtonVisible) View.VISIBLE else View.GONE)
        binding.strokeButton.visibility =  (if (type.strokeButtonVisible) View.VISIBLE else View.GONE)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.button.isClickable = clickable
        binding.strokeButton.isClickable = clickable
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Inner buttons wrap only when the wrapper wraps; otherwise they fill it.
        val buttonWidth = if (params?.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the changed params makes the button apply the new width. This relies on the
        // buttons already having params from inflation.
        binding.button.layoutParams = binding.button.layoutParams.apply {
            width = buttonWidth
        }
        binding.strokeButton.layoutParams = binding.strokeButton.layoutParams.apply {
            width = buttonWidth
        }
    }

    /**
     * The listener goes only to the inner buttons, not to the wrapper. Setting it on both means
     * whichever button is visible responds.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
        binding.strokeButton.setOnClickListener(listener)
    }

}
