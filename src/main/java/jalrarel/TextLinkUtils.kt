/*
 * Renders a TextView string with one clickable, recolored span over the link text, which opens a
 * URL when tapped.
 */
package jalrarel

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.android.openUrl

fun TextView.setLinkText(
    textResId: Int = R.string.ai_scanner_footer,
    linkResId: Int = R.string.acceptable_use_policy,
    colorResId: Int = R.color.colorGray3,
    urlToOpen: String = "https://policy.example/acceptable-use-policy/index.html"
) {
    val linkText = context.getString(linkResId)
    val fullText = context.getString(textResId, linkText)

    val spannableString = SpannableStringBuilder(fullText)
    // If the formatted text lacks the link text, the link text is appended after a space; for
    // example, "Read the rules" (14 chars) plus "policy" gives start 15 and end 21.
    val startLinkIndex = fullText.indexOf(linkText).takeIf { it > -1 }
        ?: run {
            spannableString.append(" $linkText")
            spannableString.indexOf(linkText)
        }
    val endLinkIndex = startLinkIndex + linkText.length

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            view.context.openUrl(urlToOpen)
        }
    }
    val textColor = ContextCompat.getColor(context, colorResId)
    val linkColorSpan = ForegroundColorSpan(textColor)

    // An empty link text yields start 0 and end 0, so no span is set and the text shows unstyled.
    if (startLinkIndex >= 0 && endLinkIndex > 0) {
        spannableString.setSpan(clickableSpan, startLinkIndex, endLinkIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(linkColorSpan, startLinkIndex, endLinkIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = spannableString
    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
