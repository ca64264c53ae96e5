/*
 * Binds a load-more row in a RecyclerView: a question preview card plus a button that forwards
 * clicks to a callback passed in by the caller. reset clears the card for reuse.
 */
package jalrarel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.resetMargins
import app.ui.binding.QuestionResultsBinding
import no.ixbevan.renvoria.android.previewcards.QuestionPreviewCard

class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = QuestionResultsBinding.bind(view)

    init {
        // Clips the blur view to its outline so its drawing stays inside the view's shape.
        binding.blurView.clipToOutline = true
    }

    fun bind(item: GeneratedQuestionItem.LoadMoreItem, onItemLoadMoreClicked: () -> Unit) {
        binding.questionPreviewCard.bindQuestion(item.question, null)
        binding.loadMoreButton.apply {
            resetMargins()
            // setOnClickListener replaces the listener from any earlier bind, so a reused holder
            // calls only the latest callback.
            setOnClickListener {
                onItemLoadMoreClicked()
            }
        }
    }

    fun reset() {
        binding.questionPreviewCard.reset()
    }
}
