/*
 * Base for clickable text spans that draw their text bold with no underline; subclasses supply the
 * click action.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class BoldLinkSpan(private val context: Context) : ClickableSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = false
        textPaint.typeface = Typeface.DEFAULT_BOLD
    }
}
