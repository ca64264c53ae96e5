package feedback.cards

import androidx.cardview.widget.CardView
import app.ui.binding.AnswerButtonBinding

/**
 * Pairs an answer button binding with its position in the list.
 */
data class IndexBindingData(val index: Int, val binding: AnswerButtonBinding) {
    val root: CardView = binding.root
}
