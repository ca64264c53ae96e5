/*
 * Builds the three spans that mark a mention in edited text: a foreground from
 * R.color.corporate_mention, a background of that color passed through
 * AnswerButtonColors.withAlpha with 0.1f, and a bold style. Each factory call and each read of
 * boldSpan creates a new span object. An Android Spannable holds a given span object at one range
 * only, so every mention needs its own instances.
 */
package app.edit

import android.content.Context
import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors

object MentionSpans {
    val foregroundSpanFactory: (Context) -> ForegroundColorSpan = { context ->
        createForegroundSpan(context)
    }
    val backgroundSpanFactory: (Context) -> BackgroundColorSpan = { context ->
        createBackgroundSpan(context)
    }
    private val boldSpanFactory: () -> StyleSpan = {
        createBoldSpan()
    }

    private fun createBoldSpan(): StyleSpan {
        return StyleSpan(Typeface.BOLD)
    }

    private fun createForegroundSpan(context: Context): ForegroundColorSpan {
        return ForegroundColorSpan(ContextCompat.getColor(context, R.color.corporate_mention))
    }

    private fun createBackgroundSpan(context: Context): BackgroundColorSpan {
        return BackgroundColorSpan(AnswerButtonColors.withAlpha(ContextCompat.getColor(context, R.color.corporate_mention), 0.1f))
    }

    val boldSpan: StyleSpan
        get() = boldSpanFactory.invoke()
}
