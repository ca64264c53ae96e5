/*
 * Prepares answer strings for display and for comparison. getAnswerDisplayText shows true/false
 * answers as localized resource text and renders every other answer through buildHtmlText. The two
 * normalizers collapse whitespace, trim, and strip emojis through removeEmojis. When stripping
 * emojis would leave nothing, they keep the emoji text instead. normalizedAnswer also lowercases
 * and applies removePunctuationIfAlphabetic, while normalizeAnswerKeepCase keeps case and
 * punctuation.
 */
package app.api

import android.content.Context
import android.graphics.Paint
import app.android.collapseWhitespace
import app.android.removePunctuationIfAlphabetic
import app.ui.buildHtmlText
import com.vdurmont.emoji.EmojiParser
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import java.util.Locale

fun getAnswerDisplayText(
    answer: String?,
    context: Context,
    isTrueFalseQuestion: Boolean,
    paint: Paint
): CharSequence {
    if (answer == null) return ""
    if (!isTrueFalseQuestion) return answer.buildHtmlText(context, paint)
    // The check ignores case, so "TRUE" or "True" matches the answer_true string from
    // getEnglishString, and the localized text is returned.
    val answerToCompare = answer.lowercase(Locale.ROOT)
    val trueText = getEnglishString(R.string.answer_true).lowercase(Locale.ROOT)
    val falseText = getEnglishString(R.string.answer_false).lowercase(Locale.ROOT)

    return when (answerToCompare) {
        trueText -> RenvoriaApplication.instance.resources.getString(R.string.answer_true)
        falseText -> RenvoriaApplication.instance.resources.getString(R.string.answer_false)
        else -> answer.buildHtmlText(context, paint)
    }
}

fun String.normalizedAnswer(): String {
    val collapsed = removePunctuationIfAlphabetic.collapseWhitespace
    val lower = collapsed.lowercase(Locale.ROOT)
    // For an answer made only of emojis, such as "🙂", stripping leaves "". The fallback then
    // returns the lowercased emoji text, so the answer never normalizes to empty just because of
    // emojis.
    val result = collapsed.lowercase(Locale.ROOT).removeEmojis().trim()
    return if (result.isNotEmpty()) {
        result
    } else {
        lower.trim()
    }
}

fun String.normalizeAnswerKeepCase(): String {
    val collapsed = collapseWhitespace
    val result = collapsed.removeEmojis().trim()
    return if (result.isNotEmpty()) {
        result
    } else {
        collapsed.trim()
    }
}

private fun String.removeEmojis(): String {
    //strip emojis if any char is a high surrogate or not a java identifier char (letters, digits, underscore, $, etc)
    var removeEmojis = false
    for (c in this) {
        // The parser runs only when needed. "cat" is returned unchanged, but "big cat" goes
        // through it because a space is not an identifier character.
        if (c.isHighSurrogate() || !Character.isJavaIdentifierPart(c)) {
            removeEmojis = true
            break
        }
    }

    return if (removeEmojis) {
        EmojiParser.removeAllEmojis(this)
    } else {
        this
    }
}
