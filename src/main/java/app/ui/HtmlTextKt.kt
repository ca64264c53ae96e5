/*
 * Builds display text from a nullable HTML string. It parses with fromHtmlString, copies the
 * result into a SpannableString and swaps style and bullet spans for app-specific ones over the
 * same range and flags. It then trims trailing newlines, such as the one added after each list
 * item.
 */
package app.ui

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import res.DimenResources
import app.spans.IndentedBulletSpan
import app.ui.widgets.FontStyleSpan

/**
 * Null input gives an empty string; style spans are only replaced when a paint is passed.
 */
fun String?.buildHtmlText(context: Context, paint: Paint? = null): CharSequence {
    if (this == null) return ""

    return fromHtmlString().let { spanned ->
        SpannableString(spanned).apply {
            getSpans(0, length, Any::class.java).forEach { span ->
                when (span) {
                    is StyleSpan if (paint != null) -> {
                        replaceSpanKeepingFlags(this, span, FontStyleSpan(context, span.style, paint))
                    }
                    is BulletSpan, is IndentedBulletSpan -> replaceSpanKeepingFlags(
                        this,
                        span,
                        IndentedBulletSpan(
                            margin = context.resources.getDimensionPixelSize(DimenResources.bulletGapWidth)
                        )
                    )
                }
            }
        }.trimEnd('\n')
    }
}

private fun replaceSpanKeepingFlags(string: SpannableString, oldSpan: Any, newSpan: Any) {
    val start = string.getSpanStart(oldSpan)
    val end = string.getSpanEnd(oldSpan)
    // The flags are copied so the new span behaves like the old one when text is inserted at its
    // edges.
    val flags = string.getSpanFlags(oldSpan)

    string.setSpan(newSpan, start, end, flags)
    string.removeSpan(oldSpan)
}
