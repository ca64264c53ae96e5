/*
 * Shows HTML in Compose by hosting a classic TextView through AndroidView, styled from a Compose
 * TextStyle. The factory builds and styles the view once, and the update step restyles it and sets
 * freshly parsed text. Parsing uses compact HTML mode. Bold runs in the parsed text then get the
 * style's color, the bundled bold font and a relative size.
 */
package app.ui.components

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.renvoria.kids.R
import kotlin.math.max

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    textSize: Float = 1.1f,
    textStyle: TextStyle = MaterialTheme.typography.body1.copy(
        color = MaterialTheme.colors.onSurface,
    ),
) {
    // AndroidView calls the factory only when it creates the view, so keying on textStyle just
    // refreshes the lambda. Style changes reach an existing view through update.
    val factory = remember(textStyle) { { context: Context -> createTextView(textStyle, context) } }
    // Keyed on all three inputs so the lambda changes, and the text is rebuilt, when any of them
    // changes.
    val update =
        remember(textStyle, textSize, html) {
            { textView: TextView -> updateTextView(textStyle, textSize, html, textView) }
        }

    AndroidView(factory = factory, modifier = modifier, update = update)
}

private fun createTextView(textStyle: TextStyle, context: Context): TextView =
    TextView(context).apply {
        // The TextView textSize setter takes sp, so the Compose sp value is used directly.
        textSize = textStyle.fontSize.value
        setLineSpacing(lineSpacingFor(context, textStyle), 1f)
        setTextColor(textStyle.color.toArgb())
        gravity = gravityFor(textStyle)
        typeface =
            typefaceFor(context, textStyle)
    }

/**
 * Repeats the factory's styling because the factory does not run again for a view that already
 * exists.
 */
private fun updateTextView(textStyle: TextStyle, textSize: Float, html: String, textViewContent: TextView){
    val context = textViewContent.context
    textViewContent.textSize = textStyle.fontSize.value
    textViewContent.setLineSpacing(lineSpacingFor(context, textStyle), 1f)
    textViewContent.setTextColor(textStyle.color.toArgb())
    textViewContent.gravity = gravityFor(textStyle)
    textViewContent.typeface = typefaceFor(context, textStyle)
    textViewContent.text =
        buildSpannable(context, textStyle, textSize, html)
}

/**
 * The textSize parameter is a multiplier for bold runs only, not a font size.
 */
private fun buildSpannable(context: Context, textStyle: TextStyle, textSize: Float, html: String): Spannable {
    val spannable = html.fromHtml()
    spannable.applyBoldStyles(context, textStyle, textSize)

    return spannable
}

/**
 * Extra spacing is line height minus font size minus 3sp, floored at 0 and cut to whole sp. For
 * example, 24sp line height and 16sp font give 5sp, then converted to pixels.
 */
private fun lineSpacingFor(context: Context, textStyle: TextStyle): Float {
    val lineSpacingSp =
        max(textStyle.lineHeight.value - textStyle.fontSize.value - 3, 0f)

    return context.spToPx(lineSpacingSp.toInt())
}

/**
 * Only exactly FontWeight.Bold picks the bold font. Any other weight, such as SemiBold, gets the
 * regular font.
 */
private fun typefaceFor(context: Context, textStyle: TextStyle) =
    ResourcesCompat.getFont(
       context,
        if (textStyle.fontWeight == FontWeight.Bold) R.font.bold else R.font.regular)

/**
 * Left, Right, Justify and unset alignment all fall back to START.
 */
private fun gravityFor(textStyle: TextStyle) =
    when (textStyle.textAlign) {
        TextAlign.Center -> Gravity.CENTER
        TextAlign.End -> Gravity.END
        else -> Gravity.START
    }

private fun String.fromHtml(): Spannable {
    // The cast gives a mutable span set, so applyBoldStyles can add spans afterwards.
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT) as Spannable
}

private fun typefaceSpan(typeface: Typeface): MetricAffectingSpan {
    // TypefaceSpan(Typeface) exists only from API 28. Below that, the custom span sets the
    // typeface on both the measure and draw paints so measured width matches the drawn glyphs.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        TypefaceSpan(typeface)
    } else {
        object : MetricAffectingSpan() {
            override fun updateDrawState(paint: TextPaint) {
                paint.typeface = typeface
            }

            override fun updateMeasureState(paint: TextPaint) {
                paint.typeface = typeface
            }
        }
    }
}

private fun Context.spToPx(sp: Int): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(),
        resources.displayMetrics
    )

private fun Spannable.applyBoldStyles(
    context: Context,
    textStyle: TextStyle,
    textSize: Float
) {
    val boldTypeface = ResourcesCompat.getFont(context, R.font.bold)

    // Matches only StyleSpan.BOLD. Bold-italic spans have a different style value and are left
    // unchanged.
    val spans = getSpans(0, length, StyleSpan::class.java)

    spans.forEach { span ->
        if (span.style == Typeface.BOLD) {
            setSpan(
                ForegroundColorSpan(textStyle.color.toArgb()),
                getSpanStart(span),
                getSpanEnd(span),
                0
            )
            setSpan(boldTypeface?.let { typefaceSpan(it) }, getSpanStart(span), getSpanEnd(span), 0)
            // Example: with textSize 1.1 and a 16sp view, bold runs are drawn at 17.6sp.
            setSpan(RelativeSizeSpan(textSize), getSpanStart(span), getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
