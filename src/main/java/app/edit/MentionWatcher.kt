/*
 * Keeps a model of an edited message as an ordered list of segments, either plain text or mentions
 * of a study group member, and keeps it in step with the field through the TextChangeListener
 * callbacks. beforeTextChanged applies each deletion and insertion to the segments and
 * normalizeSegments recomputes their offsets. afterTextChanged then redraws mention spans and
 * emits the trimmed length on requestFlow. onSelectionChanged looks for an '@' word at the cursor
 * and publishes its query on stateFlow. insertMention, or parseMentions for stored markup, turns
 * such a word into a mention segment and emits the rebuilt text with a cursor position on
 * eventFlow. pendingText and lastText link these paths so the watcher's own replacement text is
 * not applied to the segments again.
 */
package app.edit

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.api.TextChangeListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import java.util.regex.Pattern

class MentionWatcher(private val accountManager: AccountManager) : TextChangeListener {

    companion object {}

    /**
     * One run of the text: start and end are offsets into the full text with end exclusive, and
     * after normalizeSegments text holds end - start characters. The fields are mutable because
     * edits change them in place.
     */
    sealed class Segment {
        data class Text(
            override var start: Int,
            override var end: Int,
            override var text: String
        ) : Segment()
        data class Mention(
            override var start: Int,
            override var end: Int,
            override var text: String,
            val studyGroupMember: StudyGroupMember
        ) : Segment() {
            fun toMarkup() = "${text}[${studyGroupMember.userId}]"
        }
        abstract var start: Int
        abstract var end: Int
        abstract var text: String
    }

    /**
     * Enabled carries the characters typed after '@' up to the cursor; Disabled ends the member
     * search.
     */
    sealed class State {
        data object Disabled : State()
        data class Enabled(val query: String) : State()
    }

    /**
     * Text the watcher just emitted on eventFlow; when that text next reaches beforeTextChanged it
     * becomes lastText and the segments are left as they are.
     */
    private var pendingText: String? = null
    /**
     * The text the segments described after the last processed change; used to skip no-op calls
     * and to find an unchanged prefix after an '@'.
     */
    private var lastText: String? = null
    /**
     * Last selection evaluated by onSelectionChanged, replayed after a same-length replacement so
     * the search state follows the new text.
     */
    private var pendingStart: Int? = null
    private var pendingEnd: Int? = null

    private val stateChannel = MutableStateFlow<State>(State.Disabled)
    val stateFlow = stateChannel.asStateFlow()
    /**
     * Buffer of one with DROP_OLDEST: tryEmit never suspends, and a slow collector gets only the
     * newest update.
     */
    private val eventChannel = MutableSharedFlow<EditTextUpdate>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow = eventChannel.asSharedFlow()
    private val requestChannel = MutableSharedFlow<Int>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val requestFlow = requestChannel.asSharedFlow()

    /**
     * '@' followed by any run of word characters, dots and hyphens; used with matches(), so the
     * whole candidate must fit, and a lone "@" fits, giving an empty query.
     */
    private val mentionPattern = Pattern.compile("@[\\w.-]*")
    private var segments: MutableList<Segment> = mutableListOf()

    /**
     * Text to store or send: mentions written as markup, plain runs as typed, outer whitespace
     * trimmed.
     */
    val formattedText: String
        get() {
            val builder = StringBuilder()
            segments.forEach {
                when (it) {
                    is Segment.Mention -> {
                        builder.append(it.toMarkup())
                    }
                    is Segment.Text -> builder.append(it.text)
                }
            }
            return builder.toString().trim()
        }

    val plainText: String
        get() {
            val builder = StringBuilder()
            segments.forEach {
                builder.append(it.text)
            }
            return builder.toString().trim()
        }

    fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
        if (!canMention()) return
        // Ranges are inclusive at both ends, so at a boundary between two segments the earlier one
        // is found.
        val currentSegment = segments.firstOrNull { selectionStart in it.start..it.end }

        if (currentSegment == null) {
            disableSearch()
            return
        }

        val endSegment = segments.firstOrNull { selectionEnd in it.start..it.end }
        // The list is shown only when the selection starts and ends in the same segment.
        val shouldShowList = currentSegment == endSegment

        // Example: Text "hi @an" at 0..6 with cursor 6: the last '@' before the cursor is at 3,
        // the candidate is "@an", it matches, and the query is "an". With "hi @a n" and cursor 7
        // the candidate "@a n" holds a space, fails, and search is disabled.
        val index = selectionStart - currentSegment.start
        val mentionSearchText = currentSegment.text.substring(0, index)
        val firstAtTextIndex = mentionSearchText.indexOfLast { it == '@' }
        val possibleSearchText = if (firstAtTextIndex != -1) {
            currentSegment.text.substring(firstAtTextIndex, index)
        } else {
            ""
        }
        val doesMatchMention = mentionPattern.matcher(possibleSearchText).matches()

        // Inside a mention segment the pattern check is skipped, so moving the cursor into a
        // mention reopens the search with its name.
        if (possibleSearchText.isNotEmpty() && shouldShowList && (currentSegment is Segment.Mention || doesMatchMention)) {
            val query = possibleSearchText.substring(1) //Get the query without the @
            enableSearch(query)
        } else {
            disableSearch()
        }

        // Stored only when the search was evaluated; the early returns above keep the previous
        // selection.
        pendingStart = selectionStart
        pendingEnd = selectionEnd
    }

    /**
     * Reads the inserted characters from text between start and start + after, so text must
     * already hold the content after the change; count is the number of characters removed at
     * start and after the number added.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int, context: Context) {
        val textString = text.toString()
        // We are just getting when we changed this text ourselves
        if (pendingText == textString) {
            lastText = pendingText
            pendingText = null //Unset the pending string
            return
        }

        if (lastText == textString && start == 0 && after == count) {
            return //Nothing changed
        }

        val textToReplace = textString.substring(start, start + after)
        // Example: lastText "@an", new text "@ann", start 1, count 2, after 3: old "an" and new
        // "ann" share "an", so the call repeats with start 3, count 0, after 1, and only the new
        // "n" is inserted.
        if (lastText != null && start > 0 && textString[start - 1] == '@' && count > 0) {
            val checkString = lastText!!.substring(start)
            val cheatingText = checkString.take(count)
            //Skip the part that the replaced text and the new text have in common
            val cheat = cheatingText.commonPrefixWith(textToReplace)
            if (cheat.isNotEmpty()) {
                beforeTextChanged(text, start + cheat.length, count - cheat.length, after - cheat.length, context)
                return
            }
        }

        //A deletion may span several segments, so it continues at the end of each touched segment
        var deletionStart = start
        var remainingCount = count
        // Each segment whose inclusive range holds deletionStart loses up to the remaining count,
        // clamped to its characters after that point; start and end stay stale until
        // normalizeSegments. Example: Text "hi " 0..3 and Mention "@ann" 3..7, start 2, count 2:
        // "hi " loses its space, the mention loses "@", and normalizing merges them into "hiann".
        segments = segments.map { currentSegment ->
            var segmentsChanged = false
            if (deletionStart in currentSegment.start..currentSegment.end) {
                val copy = StringBuilder(currentSegment.text)
                val internalStart = deletionStart - currentSegment.start
                val deletionCount = remainingCount.coerceAtMost(currentSegment.end - (currentSegment.start + internalStart))
                if (remainingCount > 0 && deletionCount > 0) {
                    segmentsChanged = true
                    copy.replace(internalStart, internalStart + deletionCount, "")
                    remainingCount -= deletionCount
                }
                currentSegment.text = copy.toString()
                deletionStart = currentSegment.end
            }
            // A mention that lost any character becomes plain text and no longer carries a member.
            return@map if (segmentsChanged) {
                when (currentSegment) {
                    is Segment.Text -> currentSegment
                    is Segment.Mention -> {
                        Segment.Text(currentSegment.start, currentSegment.end, "${currentSegment.text}")
                    }
                }
            } else {
                currentSegment
            }
        }.toMutableList()
        // At a shared boundary the earlier segment wins, so characters typed right after a mention
        // reach the end-of-mention branch and stay outside it.
        val cleanSegmentIndex = segments.indexOfFirst { start <= it.end }
        if (after > 0) {
            if (cleanSegmentIndex != -1) {
                val segment = segments[cleanSegmentIndex]
                val copy = StringBuilder(segment.text)
                val internalStart = start - segment.start
                if (segment is Segment.Mention) {
                    // The typed text gets its own Text segment before the mention, keeping the
                    // mention intact.
                    if (internalStart == 0) {
                        //Insertion at mention start
                        segments[cleanSegmentIndex] = Segment.Text(segment.start, segment.start + textToReplace.length, textToReplace)
                        segments.add(cleanSegmentIndex + 1, segment) //Add back mention
                    } else if (start == segment.end) {
                        //Insertion at mention end
                        segments.add(cleanSegmentIndex + 1, Segment.Text(segment.end, segment.end + textToReplace.length, textToReplace))
                    } else {
                        //Insertion inside the mention turns it into plain text
                        copy.insert(internalStart, textToReplace)
                        segments[cleanSegmentIndex] = Segment.Text(segment.start, segment.end, copy.toString())
                    }
                } else {
                    copy.insert(internalStart, textToReplace)
                    segment.text = copy.toString()
                }
            } else {
                // No segment reaches start, as with an empty list, so the insertion becomes a new
                // trailing Text segment.
                segments.add(Segment.Text(start, start + textToReplace.length, textToReplace))
            }
        }
        normalizeSegments()

        // Recorded so a repeated call with this same text is skipped above.
        lastText = buildText()
        val currentPendingStart = pendingStart
        val currentPendingEnd = pendingEnd
        // Equal counts mean a replacement that keeps the length; replaying the stored selection
        // updates the search query for the replaced characters.
        if (count == after && currentPendingStart != null && currentPendingEnd != null) {
            onSelectionChanged(currentPendingStart, currentPendingEnd)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int, context: Context) {

    }

    /**
     * Runs after each change so the spans follow the mention offsets computed in
     * beforeTextChanged.
     */
    override fun afterTextChanged(editable: Editable?, context: Context) {
        editable?.let {
            applySpans(it, context)
        }
        //Emit the current length
        requestChannel.tryEmit(editable.toString().trim().length)
    }

    fun parseMentions(text: String) {
        val regex = Regex("@([a-zA-Z0-9_.-]+)\\[([0-9a-fA-F-]+)\\]")
        val result = regex.findAll(text).firstOrNull()
        if (result != null) {
            val username = result.groups[1]?.value
            val userId = result.groups[2]?.value
            insertMention(StudyGroupMember(userId = userId, username = username), result.range.first, result.range.last + 1, true)
        }
    }

    /**
     * Replaces the range from the last '@' before start (or, with overrideUsername, from start) up
     * to end with a Mention segment reading "@" + username; does nothing when username is null or
     * no segment holds start.
     */
    fun insertMention(user: StudyGroupMember, start: Int, end: Int, overrideUsername: Boolean = false) {
        val username = user.username
        val cleanSegmentIndex = segments.indexOfFirst { start in it.start..it.end }
        if (username != null && cleanSegmentIndex != -1) {
            val segment = segments[cleanSegmentIndex]
            val safeOffset: Int
            val formattedUsername = "@$username"
            val originalText = segment.text

            if (overrideUsername) {
                safeOffset = start - segment.start
            } else {
                // The mention begins at the last '@' before start in this segment; with none
                // there, nothing is inserted.
                val mentionSearchText = originalText.substring(0, start - segment.start)
                safeOffset = mentionSearchText.indexOfLast { it == '@' }
            }

            if (safeOffset == -1 && !overrideUsername) {
                return
            }

            // End relative to this segment, clamped to its length; the loop below cuts the covered
            // part from the following segments.
            val offsetEnd = (end - segment.start).coerceAtMost(originalText.length)
            for (i in cleanSegmentIndex + 1 until segments.size) {
                val nextSegment = segments[i]
                if (nextSegment.start <= end) {
                    val nextSegmentText = nextSegment.text
                    nextSegment.text = nextSegmentText.removeRange(0, (end - nextSegment.start).coerceAtMost(nextSegmentText.length))
                } else {
                    break
                }
            }

            val offset = safeOffset
            // Keeps the text before the mention. The new segments get -1 offsets, which
            // normalizeSegments replaces.
            val startSegment = Segment.Text(segment.start, segment.start + originalText.substring(0, offset).length, originalText.substring(0, offset))
            val newSegment = Segment.Mention(-1, -1, formattedUsername, user)
            segments[cleanSegmentIndex] = startSegment
            segments.add(cleanSegmentIndex + 1, newSegment)
            var nextIndex = cleanSegmentIndex + 2
            val findNextSegment = segments.getOrNull(nextIndex)
            // Checks the segment that followed the replaced one; a space is added unless it
            // already starts with one, and never for parsed markup.
            if (findNextSegment?.text?.startsWith(" ") != true && !overrideUsername) {
                //The user is allowed to type another word. Insert a space
                segments.add(nextIndex, Segment.Text(-1, -1, " "))
                nextIndex = cleanSegmentIndex + 3
            }
            // removeRange then substring(offset) leaves originalText from offsetEnd on. For a
            // replaced Mention segment no remainder is kept.
            if (segment is Segment.Text) {
                segments.add(nextIndex, Segment.Text(-1, -1, originalText.removeRange(offset, offsetEnd).substring(offset)))
            }
            normalizeSegments()
            val newText = buildText()
            // Set before emitting so the resulting text change is recognized in beforeTextChanged.
            // Example: Text "hi @an", start 6, end 6, member "ann": segments become "hi ", "@ann",
            // " ", the text "hi @ann ", and the cursor 8, the mention's end 7 plus the space.
            pendingText = newText
            if (overrideUsername) {
                // For markup the cursor goes to the end and the rebuilt text is searched for the
                // next markup.
                eventChannel.tryEmit(EditTextUpdate(newText, newText.length))
                parseMentions(newText)
            } else {
                eventChannel.tryEmit(EditTextUpdate(newText, newSegment.end + 1))
            }
        }
    }

    private fun enableSearch(query: String) {
        stateChannel.value = State.Enabled(query)
    }

    private fun disableSearch() {
        stateChannel.value = State.Disabled
    }

    private fun buildText() = segments.joinToString("") { it.text }

    private fun applySpans(editable: Editable, context: Context) {
        // Every foreground, background and StyleSpan in the editable is removed, not only mention
        // spans, then fresh ones are added for each current mention.
        val foregroundSpans = editable.getSpans(0, editable.length, ForegroundColorSpan::class.java)
        for (span in foregroundSpans) { //Clear our coloring
            editable.removeSpan(span)
        }

        val backgroundSpans = editable.getSpans(0, editable.length, BackgroundColorSpan::class.java)
        for (span in backgroundSpans) { //Clear our highlight
            editable.removeSpan(span)
        }

        val boldSpans = editable.getSpans(0, editable.length, StyleSpan::class.java)
        for (span in boldSpans) { //Clear our bold
            editable.removeSpan(span)
        }

        segments.filterIsInstance<Segment.Mention>().forEach {
            val foregroundSpan = MentionSpans.foregroundSpanFactory.invoke(context)
            val backgroundSpan = MentionSpans.backgroundSpanFactory.invoke(context)
            val boldSpan = MentionSpans.boldSpan
            // EXCLUSIVE_EXCLUSIVE keeps characters typed at a mention's edges outside its spans.
            editable.setSpan(foregroundSpan, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editable.setSpan(backgroundSpan, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Bold only when the mentioned userId equals accountManager.uuid.
            if (it.studyGroupMember.userId == accountManager.uuid) {
                editable.setSpan(boldSpan, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Updates the indexes based on its predecessor
     */
    private fun normalizeSegments() {
        // Empty segments are dropped, offsets are reassigned from 0 in list order, and each Text
        // following a Text is appended to it; mentions are never merged. Example: Text "a",
        // Mention "@ann", Text "", Text " ", Text "b" become Text 0..1, Mention 1..5, Text " b"
        // 5..7.
        segments = segments.filter { it.text.isNotEmpty() }.toMutableList()
        var offset = 0
        segments = segments.map {
            it.start = offset
            it.end = offset + it.text.length
            offset = it.end
            return@map it
        }.toMutableList()
        val normalizedSegments = mutableListOf<Segment>()
        segments.forEach {
            if (normalizedSegments.isEmpty()) {
                normalizedSegments.add(it)
            } else {
                when (it) {
                    is Segment.Mention -> {
                        normalizedSegments.add(it)
                    }
                    is Segment.Text -> {
                        val lastSegment = normalizedSegments.lastOrNull()
                        if (lastSegment != null && lastSegment is Segment.Text) {
                            //Concat the text together
                            lastSegment.text += it.text
                            lastSegment.end += it.text.length
                        } else {
                            normalizedSegments.add(it)
                        }
                    }
                }
            }
        }
        segments = normalizedSegments
    }

    /**
     * When both checks fail, onSelectionChanged returns at once and the search state is not
     * changed.
     */
    private fun canMention() = accountManager.isUserEligibleToPostMentions() || SettingsPresenter.isForceMentionsEnabled()
}
