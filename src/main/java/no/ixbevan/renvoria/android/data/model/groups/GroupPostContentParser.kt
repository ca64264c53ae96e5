/*
 * Turns post text with mention markup into styled text by replacing each mention with just @name.
 * It records where each mention falls in the rewritten string. Foreground and background mention
 * spans are then laid over those positions. A mention whose id equals the given uuid is also made
 * bold.
 */
package no.ixbevan.renvoria.android.data.model.groups

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString

import app.edit.MentionSpans

import java.util.regex.Pattern

import kotlin.math.max

class GroupPostContentParser {
    companion object {
        // Mentions are written as @name[userId]
        private const val MENTION_REGEX = "@([\\w.-]+)\\[([\\w-]+)]"
        private val pattern = Pattern.compile(MENTION_REGEX)

        fun parse(
            context: Context,
            content: String,
            uuid: String,
        ): Spanned {
            // Offsets are measured in this rewritten text, because each dropped [userId] shifts
            // any later text to the left.
            val fullContent = StringBuilder()
            val matcher = pattern.matcher(content)
            val spans = mutableListOf<SpanInfo>()

            var lastIndex = 0
            while (matcher.find()) {
                // Copies the text between the previous match and this one unchanged.
                val textBefore = content.substring(lastIndex, matcher.start())
                fullContent.append(textBefore)
                val name = matcher.group(1)
                val userUuid = matcher.group(2)
                val replacement = "@$name"
                val isOwnUser = uuid == userUuid
                // For "Hi @ann[u1]!", the mention starts at 3 and ends at 7 in "Hi @ann!".
                val start = max(0, fullContent.length)

                fullContent.append(replacement)
                spans.add(
                    SpanInfo(
                        start = start,
                        end = start + replacement.length,
                        applyBoldSpan = isOwnUser,
                    ),
                )

                // Sets where the next stretch of plain text starts.
                lastIndex = matcher.end()
            }
            // Appends the text after the last mention, or the whole content when nothing matched.
            val remainingText = content.substring(lastIndex, content.length)
            val spannableContent = SpannableString.valueOf(fullContent.append(remainingText))

            spans.forEach {
                spannableContent.setSpan(
                    MentionSpans.foregroundSpanFactory(context),
                    it.start,
                    it.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                spannableContent.setSpan(
                    MentionSpans.backgroundSpanFactory(context),
                    it.start,
                    it.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // Bold is applied only where the mention's id equals uuid.
                if (it.applyBoldSpan) {
                    spannableContent.setSpan(
                        MentionSpans.boldSpan,
                        it.start,
                        it.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

            // Returns an immutable copy of the styled text.
            return SpannedString.valueOf(spannableContent)
        }
    }

    /**
     * Holds one mention's start and exclusive end offsets, and whether it should be bold.
     */
    private data class SpanInfo(
        val start: Int,
        val end: Int,
        val applyBoldSpan: Boolean,
    )
}
