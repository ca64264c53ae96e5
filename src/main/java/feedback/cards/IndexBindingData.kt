package feedback.cards

import android.widget.FrameLayout
import app.ui.binding.AnswerButtonBinding2

/**
 * Pairs a list position with its answer binding.
 */
data class IndexBindingData(val index: Int, val binding: AnswerButtonBinding2) {
    val root: FrameLayout = binding.root
}
