/*
 * String helpers for whitespace and punctuation cleanup, title casing, truncation, UUID checks and
 * span styling on SpannableStringBuilder. Regexes used on every call are compiled lazily once and
 * then shared by the properties that use them. Every formatting helper goes through
 * formatWithLocale, and all but formatLocalized pass Locale.ROOT, so output does not depend on the
 * device locale.
 */
package app.android

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import java.util.Locale
import java.util.UUID

    /**
     * Compiled on first access and reused afterwards; removeWhitespace and collapseWhitespace
     * share it.
     */
    private val whitespaceRegex = lazy { createWhitespaceRegex() }

    private val nonDigitRegex = lazy { createNonDigitRegex() }

    private val punctuationRegex = lazy { createPunctuationRegex() }

    val String.removeWhitespace: String get() = whitespaceRegex.value.replace(this, "")

    fun String.stripQuery(): String {
        // Greedy .* makes the split fall at the last '?', so "a?b?c" keeps "a?b"; text with no '?'
        // is returned unchanged.
        val matchResult = "(.*)\\?(.*)".toRegex().find(this)
        return if (matchResult != null) {
            val (value, _) = matchResult.destructured
            value
        } else {
            this
        }
    }

    /**
     * maxLength must not be negative, since substring rejects a negative end index.
     */
    fun String.truncate(maxLength: Int): String =
        if (maxLength >= this.length) {
            this
        } else {
            this.substring(0, maxLength)
        }

    val String.toTitleCase: String
        get() {
            // Splitting on a single space yields empty words for runs of spaces; each still gets a
            // space appended, so "hello  world" becomes "Hello  World" with the gap kept.
            val words = " ".toRegex().split(this, 0).toTypedArray()
            val buffer = StringBuffer()
            for (word in words) {
                if (word.isNotEmpty()) {
                    buffer.append(word[0].uppercaseChar())
                    buffer.append(word.substring(1))
                }
                buffer.append(" ")
            }
            // Drops the space added after the last word, along with any leading or trailing
            // control or space characters.
            return buffer.toString().trim { it <= ' ' }
        }

    /**
     * Lowercasing first means only word starts end up capitalised, so "hELLO wORLD" becomes "Hello
     * World".
     */
    val String.toNormalizedTitle: String get() = this.lowercase().toTitleCase

    private fun createWhitespaceRegex() = "\\s+".toRegex()

    fun SpannableStringBuilder.appendWithSpans(text: String, vararg spans: Any): SpannableStringBuilder {
        // The start is taken before appending so the spans cover only the new text;
        // EXCLUSIVE_EXCLUSIVE keeps later text inserted at either edge outside them.
        val start = this.length
        append(text)
        for (span in spans) {
            setSpan(span, start, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    // Styles spanLength characters from start; start defaults to 0, spanLength to the rest of the text
    fun SpannableStringBuilder.applySpanStyle(
        start: Int?,
        spanLength: Int?,
        strikethrough: Boolean,
        bold: Boolean,
        underline: Boolean,
        size: Float?,
        color: Int?
    ) {
        val from = start ?: 0
        // With both arguments null on a 10-character builder, from is 0 and count is 10, so each
        // span runs 0 to 10.
        val count = spanLength ?: (this.length - from)
        if (bold) {
            setStyleSpan(Typeface.BOLD, from, from + count)
        }
        if (strikethrough) {
            setStrikethroughSpan(from, from + count)
        }
        if (underline) {
            setUnderlineSpan(from, from + count)
        }
        if (color != null) {
            setColorSpan(color, from, from + count)
        }
        if (size != null) {
            setRelativeSizeSpan(size, from, from + count)
        }
    }

    fun SpannableStringBuilder.applyStyleToFirstMatch(
        text: String,
        strikethrough: Boolean = false,
        bold: Boolean = false,
        underline: Boolean = false,
        size: Float? = null,
        color: Int? = null
    ) {
        // Only the first occurrence is styled; an empty text matches at 0 with length 0.
        val startIndex = this.indexOf(text)
        if (startIndex < 0) {
            return // Text not found, exit the function
        }

        applySpanStyle(startIndex, text.length, strikethrough, bold, underline, size, color)
    }

    /**
     * Returns at the first digit; empty input gives false. isDigit accepts any Unicode digit,
     * unlike removeNonDigits, which keeps only ASCII 0-9.
     */
    fun CharSequence.containsDigit(): Boolean {
        var i = 0
        while (i < this.length) {
            if (this[i].isDigit()) return true
            i++
        }
        return false
    }

    fun CharSequence.containsLetter(): Boolean {
        var i = 0
        while (i < this.length) {
            if (this[i].isLetter()) return true
            i++
        }
        return false
    }

    /**
     * The plural form is chosen by quantity, and the same quantity then fills the placeholder.
     */
    fun Resources.getFormattedQuantityString(resId: Int, quantity: Int): String =
        getQuantityString(resId, quantity).format(quantity)

    fun String.format(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    fun formatWithLocale(locale: Locale, string: String, vararg args: Any?): String =
        try {
            // Only ArithmeticException triggers the retry with Locale.US; other formatting
            // exceptions reach the caller.
            String.format(locale, string, *args)
        } catch (e: ArithmeticException) {
            String.format(Locale.US, string, *args)
        }

    /**
     * Null, empty and whitespace-only strings all yield alt.
     */
    fun String?.orIfBlank(alt: String) =
        if (this == null || this.isBlank()) {
            alt
        } else {
            this
        }

    fun String?.isNotBlank() = !(this == null || this.isBlank())

    fun String?.isUuid(): Boolean {
        return try {
            // Null or malformed input throws, and that is caught and reported as false.
            UUID.fromString(this)
            true
        } catch (e: Exception) {
            false
        }
    }

    val String.collapseWhitespace: String get() = whitespaceRegex.value.replace(this, " ")

    /**
     * "+1 (555) 01" becomes "155501".
     */
    val String.removeNonDigits: String get() = nonDigitRegex.value.replace(this, "")

    private fun createNonDigitRegex() = "[^0-9]".toRegex()

    fun String?.orIfNull(alt: String): String = this ?: alt

    private fun createPunctuationRegex() =
        "(~|`|!|@|#|\\\$|%|\\^|&|\\*|\\(|\\)|\\[|]|;|:|\"|'|‘|’|<|,|\\.|>|\\?|/|\\|\\||-|_|\\+|=)".toRegex()

    val String.removeBrackets: String get() = "\\[|\\]".toRegex().replace(this, "")

    val String.removePunctuation: String get() = punctuationRegex.value.replace(this, "")

    val String.removePunctuationIfAlphabetic: String
        get() = if (this.containsLetter() && !this.containsDigit()) {
            this.removePunctuation
        } else {
            this
        }

    fun String.format2(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    /**
     * Both format2 overloads compile to the same JVM signature (String, Object[]), so this one
     * needs a distinct JVM name.
     */
    @JvmName("format2Of")
    fun format2(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

    fun String.formatWith(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    fun String.formatText(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    fun String.formatArgs(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    fun String.formatString(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

    @JvmName("formatStringOf")
    fun formatString(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

    fun formatMessage(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

    /**
     * The only variant that follows the device locale, so decimal separators and digits may differ
     * from the ROOT-based helpers.
     */
    fun String.formatLocalized(vararg args: Any?): String = formatWithLocale(Locale.getDefault(), this, *args)

    /**
     * Under Java formatting a null value prints as "null" in a %s placeholder.
     */
    fun String.fillPlaceholder(value: String?): String = formatWithLocale(Locale.ROOT, this, value)

    val String?.isNotBlankPrecondition: Boolean get() = isNotBlank()
