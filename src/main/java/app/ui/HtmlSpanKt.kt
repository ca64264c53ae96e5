/*
 * Parses HTML into spanned text with handling for two extra tags, and turns spanned text into a
 * Compose AnnotatedString. During parsing, an opening tag drops a zero-length marker span at the
 * end of the output. The closing tag finds the first marker of that type and replaces it with a
 * real span covering the text written since. toStyledText then copies the plain text and maps
 * underline, style and foreground color spans onto matching SpanStyles.
 */
package app.ui

import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

fun String.fromHtmlString(): Spanned {
    // The input is wrapped in an html root before parsing, and the lambda handles the tags the
    // parser passes to it.
    return HtmlCompat.fromHtml("<html>${this}</html>", HtmlCompat.FROM_HTML_MODE_COMPACT, null) { opening, tag, output, reader ->
        when (tag) {
            "latex" -> if (opening) output.appendSpan(LatexMarker()) else output.replaceFirstSpan(LatexMarker::class.java, SearchTagSkin())
            "li" -> if (opening) output.appendSpan(ListItemMarker()) else {
                // The newline is appended before the range is measured, so the bullet covers the
                // item text plus its line break.
                output.append("\n")
                output.findFirstSpan(ListItemMarker::class.java)?.let { span ->
                    val spanStart = output.getSpanStart(span)
                    output.removeSpan(span)
                    // The bullet is only set when some text follows the marker's start.
                    if (spanStart != output.length) {
                        output.setSpan(BulletSpan(), spanStart, output.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }
}

/**
 * Returns the first span of the class found over the whole text, or null if there is none.
 */
private fun Spanned.findFirstSpan(clazz: Class<*>): Any? =
    getSpans(0, length, clazz).firstOrNull()

/**
 * If no marker of the class exists, nothing changes.
 */
private fun Editable.replaceFirstSpan(clazz: Class<*>, span: Any) {
    findFirstSpan(clazz)?.let { oldSpan ->
        replaceSpanObject(
            spannable = this,
            oldSpan = oldSpan,
            newSpan = span
        )
    }
}

/**
 * A zero-length span at the current end records where a tag opened.
 */
private fun Editable.appendSpan(span: Any) {
    val length = length
    setSpan(span, length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * The new span runs from the old span's start to the current end; if that range is empty, the old
 * span is simply dropped.
 */
private fun replaceSpanObject(spannable: Spannable, oldSpan: Any, newSpan: Any) {
    val spanStart = spannable.getSpanStart(oldSpan)
    spannable.removeSpan(oldSpan)
    if (spanStart != spannable.length) {
        spannable.setSpan(newSpan, spanStart, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spanned.toStyledText(): AnnotatedString = buildAnnotatedString {
    append(this@toStyledText.toString())

    // Span offsets carry over unchanged because the builder holds exactly the same text; spans of
    // unlisted types are skipped.
    getSpans(0, this@toStyledText.length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is UnderlineSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            }
            is StyleSpan -> {
                when (span.style) {
                    // NORMAL adds no style.
                    Typeface.NORMAL -> Unit
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ), start, end
                    )
                }
            }

            is android.text.style.ForegroundColorSpan -> {
                // The span's ARGB int is turned into a Compose Color.
                addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            }
        }
    }
}
