/*
 * A bold link span for the view more text. A click calls the given callback if there is one;
 * otherwise it re-renders the same TextView through setExpandableText with the expanded state
 * flipped.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView

class ViewMoreSpan(
    private val onViewMoreClick: (() -> Unit)?,
    private val view: TextView,
    private val fullText: String,
    private val viewMoreText: String,
    private val maxLines: Int,
    private val isExpanded: Boolean,
    context: Context
) : BoldLinkSpan(context) {
  override fun onClick(widget: View) {
    if (onViewMoreClick != null) onViewMoreClick()
    else view.setExpandableText(fullText, viewMoreText, maxLines, !isExpanded)
  }
}
