package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import app.ui.widgets.LabelBase
import fonts.FontUtils

/**
 * The app's text view: an AppCompatTextView whose font is set by font resource and whose text colour can
 * follow the background it sits on.
 */
open class RenvoriaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The smallest text size, in pixels, that the text may shrink to; 0 sets none. */
    var minTextSize = 0

    /** True while a Renvoria theme's font is applied to this view. */
    var applyRenvoriaTheme = false

    /** A label drawn over the text, as in RenvoriaEditText (the quote slide's minus sign). */
    private var decorator: LabelBase? = null

    constructor(context: Context, fontRes: Int) : this(context) {
        setFont(fontRes)
    }

    fun setFont(fontRes: Int) {
        FontUtils.getFont(context, fontRes)?.let { typeface = it }
    }

    /**
     * Formula markup is shown as the text it is; no formula renderer is bundled.
     */
    fun setTextWithLatexSupport(text: CharSequence?) {
        this.text = text
    }

    /**
     * Dark text on a light background, white text on a dark one.
     */
    fun setTextColorBasedOnBackgroundColor(backgroundColor: Int) {
        setTextColor(if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE)
    }

    fun setDecorator(decorator: LabelBase?) {
        this.decorator = decorator
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        decorator?.drawLabel(canvas, scrollX, scrollY)
    }
}
