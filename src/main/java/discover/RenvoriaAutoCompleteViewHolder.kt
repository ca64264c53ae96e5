/*
 * Bolds the first case-insensitive match of the search term in a suggestion; setSearchTerm must be
 * called before setSuggestion, because the term is read when the text is built.
 */
package discover

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R

/**
 * One search suggestion row; the part of the suggestion that the user has typed is shown in bold.
 */
class RenvoriaAutoCompleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val suggestionText: TextView = itemView.findViewById(R.id.suggestionText)!!
    private var searchTerm: String = ""

    fun setSearchTerm(searchTerm: String) {
        this.searchTerm = searchTerm
    }

    fun setSuggestion(suggestion: String) {
        val text = SpannableString(suggestion)
        // An empty term bolds nothing; for example, the term "ca" in "Blue Cat" gives start 5, so
        // "Ca" is bolded.
        val start = if (searchTerm.isEmpty()) -1 else suggestion.indexOf(searchTerm, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + searchTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        suggestionText.text = text
    }
}
