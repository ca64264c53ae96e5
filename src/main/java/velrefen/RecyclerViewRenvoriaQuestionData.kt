/*
 * Value data for one question card keyed by id, carrying its content, its answer list, its display
 * flags and its margin insets.
 */
package velrefen

import app.home.HomeCardItem
import app.layout.Insets

data class RecyclerViewRenvoriaQuestionData(
    override val id: String,
    val questionText: String,
    val questionTitle: String,
    val questionImageUrl: String,
    val answerList: List<EpoxyRenvoriaAnswerData>,
    val isQuiz: Boolean,
    val isExpanded: Boolean,
    val margin: Insets,
    ) : HomeCardItem(id) {
}
