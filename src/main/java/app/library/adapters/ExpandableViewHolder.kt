/*
 * Binds one draft quiz row: question count, title, cover and an expandable list of numbered
 * questions. The question list is built only while the row is expanded. The holder takes part in
 * swipe-to-delete by exposing its foreground and deleteMessage views and a callback that bind
 * points at onItemDeleted. Tapping previewButton only reports the item; the new expansion state
 * arrives through a later bind.
 */
package app.library.adapters

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.format2
import app.android.getLayoutInflater
import app.renvoria.viewdata.DraftEditionRenvoriaViewHolderData
import app.ui.binding.PlaylistDraftRenvoriaItemBinding
import app.ui.binding.PlaylistDraftQuestionItemBinding
import app.ui.widgets.SwipeToDeleteViewHolder
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.data.entities.Renvoria

class ExpandableViewHolder(
    private val binding: PlaylistDraftRenvoriaItemBinding,
    private val onItemExpanded: (DraftEditionRenvoriaViewHolderData) -> Unit,
    private val onItemDeleted: (DraftEditionRenvoriaViewHolderData) -> Unit
) : RecyclerView.ViewHolder(binding.root), SwipeToDeleteViewHolder {

    /**
     * Reassigned on every bind, so a swipe on a recycled holder deletes the item it currently
     * shows.
     */
    override var callback: (() -> Unit)? = null
    override val foreground = binding.foreground
    private val background = binding.background
    override val deleteMessage = binding.deleteMessage

    private fun bindQuestions(document: Renvoria) {
        with(binding) {
            // Clearing first stops repeated binds from stacking question rows left by earlier
            // items.
            questions.removeAllViews()
            val inflater = questions.getLayoutInflater()
            val questionTexts = document.questions.map { it.getTextOrEmpty() }
            questionTexts.forEachIndexed { index, text ->
                PlaylistDraftQuestionItemBinding.inflate(inflater, questions, true).run {
                    // With three questions the rows read "1.", "2." and "3.", and only the first
                    // two show a separator. An empty question list leaves the container empty.
                    val isLast = index == questionTexts.lastIndex
                    questionText.text = text.toSpanned()
                    questionNumberText.text = "%d.".format2(index + 1)
                    separator.isVisible = !isLast
                }
            }
        }
    }

    /**
     * Question text is parsed as HTML in legacy mode, so any markup is shown as styled text.
     */
    private fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun bind(item: DraftEditionRenvoriaViewHolderData) {
        val quiz = item.renvoriaDocument
        with(binding) {
            val context = root.context
            val count = item.renvoriaDocument.questionCount
            binding.questionCount.text = context.resources.getQuantityString(
                R.plurals.kids_playlists_creation_question_number,
                count, count
            )
            title.text = quiz.title
            GlideHelper.loadImageWithOptions(quiz.imageUrl, coverImage, false, false, false, 0, null)
            // The arrow points the other way, 180 degrees, while expanded.
            val arrowRotation = if (item.isExpanded) 180f else 0f
            previewButton.rotation = arrowRotation
            separator.isVisible = item.isExpanded
            questions.isVisible = item.isExpanded
            // When collapsed, old question views stay inside the hidden container until the next
            // expanded bind rebuilds them.
            if (item.isExpanded) {
                bindQuestions(item.renvoriaDocument)
            }
            previewButton.setOnClickListener { onItemExpanded(item) }
        }
        callback = {
            onItemDeleted(item)
        }
    }
}
