package app.ui

import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlin.math.roundToInt

/**
 * Shows fullText cut to maxLines with a clickable view more text, or the whole text when expanded.
 */
fun TextView.setExpandableText(
    fullText: String,
    viewMoreText: String,
    maxLines: Int,
    isExpanded: Boolean,
    onViewMoreClick: (() -> Unit)? = null
) {
  val view = this
  // If the view is not measured yet, retry after layout
  if (view.width <= 0) {
    view.post { view.setExpandableText(fullText, viewMoreText, maxLines, isExpanded, onViewMoreClick) }
    return
  }
  // Without a movement method the clickable span would not receive taps.
  movementMethod = LinkMovementMethod.getInstance()
  // Normalising CRLF keeps character offsets consistent between the layout and the later
  // substrings.
  var normFullText = fullText.replace("\r\n", "\n")
  val fullTextLayout =
      StaticLayout.Builder.obtain(
              normFullText,
              0,
              normFullText.length,
              view.paint,
              view.width - view.paddingLeft - view.paddingRight
          )
          .setAlignment(Layout.Alignment.ALIGN_NORMAL)
          .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
          .setIncludePad(includeFontPadding)
          .build()
  // Line breaks are turned into HTML breaks because fromHtml would otherwise fold them into
  // spaces.
  val fullTextM = normFullText.replace("\n", "<br/>")

  // Length of the text kept in front of the view more text
  var collapsedTextDiff = 0
  if (fullTextLayout.lineCount > maxLines) {
    // This is the offset where line maxLines ends; for example, line ends at 40, 80 and 120 with
    // maxLines 3 give 120.
    collapsedTextDiff = fullTextLayout.getLineEnd(maxLines - 1)
    if (isExpanded) collapsedTextDiff -= viewMoreText.length
  }

  // If full text doesn't have view more
  if (fullTextLayout.lineCount <= maxLines || normFullText.isEmpty() || collapsedTextDiff <= 0) {
    val styledText = HtmlCompat.fromHtml(fullTextM, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val builder =
        buildTextWithViewMore(
            view,
            fullText,
            maxLines,
            styledText,
            null,
            isExpanded,
            onViewMoreClick,
        )

    view.setText(builder)
    return
  }

  // If full text has view more
  val viewMoreIsBehindText = isExpanded
  if (!isExpanded) {
    // If text is not expanded
    val trimmedStyledText = HtmlCompat.fromHtml(fullTextM, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val builder =
        buildTextWithViewMore(
            view,
            fullText,
            maxLines,
            trimmedStyledText,
            "",
            viewMoreIsBehindText,
            onViewMoreClick,
        )
    view.setText(builder)
    return
  }

  /* If full text has view more and is expanded */
  val lastLine = maxLines - 1
  // Only the last visible line is checked, because a newline there would end the line before the
  // view more text.
  val lastLineFullText =
      normFullText.substring(fullTextLayout.getLineStart(lastLine), fullTextLayout.getLineEnd(lastLine))
  // If the last line contains newline characters, replace them with non-breaking spaces that fill a
  // whole line, so the trimmed text keeps the same line breaks
  val hasNewlineCharactersInVisibleTextToUser = lastLineFullText.contains("\n")
  if (hasNewlineCharactersInVisibleTextToUser) {

    // Enough non-breaking spaces for a whole line, estimated from the first line
    val firstLineWidth = fullTextLayout.getLineWidth(0)
    val lastSpaceLine =
        "\u00A0".repeat(
            (if (firstLineWidth > 0f)
                    fullTextLayout.getLineEnd(0) / (firstLineWidth / fullTextLayout.ellipsizedWidth)
                else fullTextLayout.ellipsizedWidth / view.paint.measureText("\u00A0"))
                .roundToInt())
    // The kept length grows by the number of added spaces minus the replaced newline
    val lineCharMDiff = lastSpaceLine.length - 1
    collapsedTextDiff += lineCharMDiff

    val newTextStart = normFullText.take(fullTextLayout.getLineStart(lastLine))

    val lastLineNewlineTrimmed =
        normFullText
            .substring(fullTextLayout.getLineStart(lastLine), fullTextLayout.getLineEnd(lastLine))
            .replace("\n", lastSpaceLine)

    val newTextEnd = normFullText.substring(fullTextLayout.getLineEnd(lastLine))
    normFullText = newTextStart + lastLineNewlineTrimmed + newTextEnd
  }
  val moreMChars = " ... "
  val expandedTextWithViewMore = normFullText.take(collapsedTextDiff) + moreMChars + viewMoreText

  // Move the kept length one character at a time until the text with view more just fits in maxLines
  var decDirection = 1
  val expandedTextLayout =
      StaticLayout.Builder.obtain(
              expandedTextWithViewMore,
              0,
              expandedTextWithViewMore.length,
              view.paint,
              view.width - view.paddingLeft - view.paddingRight
          )
          .setAlignment(Layout.Alignment.ALIGN_NORMAL)
          .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
          .setIncludePad(includeFontPadding)
          .build()
  // When the text already fits, the decrement offsets the first increment in the loop so the first
  // try is the same length.
  if (expandedTextLayout.getLineEnd(lastLine) >= expandedTextWithViewMore.length) {
    collapsedTextDiff--
  } else {
    // The text does not fit yet, so shrink it
    decDirection = -1
  }

  // Each pass lays the text out again, so the cost grows with how many characters are moved.
  do {
    collapsedTextDiff += decDirection
    // Adjust view more text end
    val newExpandedTextWithViewMore = normFullText.take(collapsedTextDiff) + moreMChars + viewMoreText
    val newTextLayout =
        StaticLayout.Builder.obtain(
                newExpandedTextWithViewMore,
                0,
                newExpandedTextWithViewMore.length,
                view.paint,
                view.width - view.paddingLeft - view.paddingRight
            )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
  } while ((decDirection < 0 && newTextLayout.getLineEnd(lastLine) < newExpandedTextWithViewMore.length) ||
      (decDirection > 0 && newTextLayout.getLineEnd(lastLine) >= newExpandedTextWithViewMore.length))

  val finalText =
      normFullText
          .take(if (decDirection > 0) collapsedTextDiff - 1 else collapsedTextDiff)
          .replace("\n", "<br/>")
  val styledText = HtmlCompat.fromHtml(finalText, HtmlCompat.FROM_HTML_MODE_COMPACT)
  val builder =
      buildTextWithViewMore(
          view,
          fullText,
          maxLines,
          styledText,
          viewMoreText,
          viewMoreIsBehindText,
          onViewMoreClick,
      )
  view.setText(builder)
}

private fun buildTextWithViewMore(
    view: TextView,
    fullText: String,
    maxLines: Int,
    styledText: Spanned,
    viewMoreText: String?,
    isExpanded: Boolean,
    onViewMoreClick: (() -> Unit)?
): Spannable {
  val builder = SpannableStringBuilder(styledText)
  if (viewMoreText != null) {
    // A blank viewMoreText is added as is, without the ellipsis.
    builder.append(if (viewMoreText.isBlank()) viewMoreText else " ... $viewMoreText")
    val span =
        ViewMoreSpan(
            onViewMoreClick,
            view,
            fullText,
            viewMoreText,
            maxLines,
            isExpanded,
            view.context
        )
    // The span covers the appended viewMoreText at the end of the builder.
    builder.setSpan(span, builder.length - viewMoreText.length, builder.length, 0)
  }
  return builder
}
