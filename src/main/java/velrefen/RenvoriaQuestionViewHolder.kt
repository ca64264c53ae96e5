package velrefen

import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.api.getAnswerShapeIcon
import app.api.getCorrectnessIcon
import app.api.setMarginsDp
import app.ui.applyMargins
import app.ui.binding.RenvoriaAnswerBinding
import app.ui.binding.QuestionCardBinding
import app.ui.buildHtmlText
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper

class RenvoriaQuestionViewHolder(
    private val binding: QuestionCardBinding,
    private val onQuestionSelected: (RecyclerViewRenvoriaQuestionData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holders are recycled, so every view state set for one item is reset in the other branch for
     * the next item.
     */
    fun bind(item: RecyclerViewRenvoriaQuestionData) {
        if (item.isQuiz) {
            // Only quiz cards are clickable; the whole card sends this item to onQuestionSelected.
            binding.root.setSafeClickListener { _ -> onQuestionSelected.invoke(item) }
        } else {
            // Clears a listener left by an earlier quiz item bound to this holder.
            binding.root.setOnClickListener(null)
        }
        binding.root.applyMargins(item.margin)
        GlideHelper.loadImageWithOptions(
            item.questionImageUrl,
            binding.questionImage,
            false,
            false,
            false,
            0,
            null
        )
        binding.questionText.setTextWithLatexSupport(item.questionText.buildHtmlText(binding.questionText.context, binding.questionText.paint))
        binding.questionTitle.text = item.questionTitle
        // Hidden first so non-quiz cards never show answers; bindAnswers shows the container again
        // only when the item is expanded.
        binding.answers.hide()
        if (item.isQuiz) {

            // The arrow drawable at the end of the title marks quiz cards, which can expand; the
            // else branch removes it when a recycled holder shows a plain card.
            binding.questionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_down_filled,
                0,
            )
            bindAnswers(binding, item.answerList, item.isExpanded)
        } else {
            binding.questionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0,
            )
        }
    }

    private fun bindAnswers(
        questionBinding: QuestionCardBinding,
        answers: List<EpoxyRenvoriaAnswerData>,
        isExpanded: Boolean,
    ) {
        // Old answer views from the previous bind are removed first, or a recycled card would
        // stack answers from several questions.
        questionBinding.answers.removeAllViews()
        if (isExpanded) {
            // Each answer inflates a fresh row on every bind, so the cost grows with the number of
            // answers and the number of binds.
            questionBinding.answers.makeVisible().also {
                answers.forEach { answer ->
                    val answerView =
                        RenvoriaAnswerBinding.inflate(
                            questionBinding.root.getLayoutInflater(),
                            questionBinding.answers,
                            false,
                        )

                    // The shape icon at the start comes from the answer's position and its
                    // true-or-false flag, and the correctness icon goes at the end.
                    answerView.answer.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getAnswerShapeIcon(
                            answer.answerPos,
                            true,
                            answer.trueOrFalseQuestion,
                        ),
                        0,
                        getCorrectnessIcon(answer.isCorrectAnswer),
                        0
                    )

                    // An image answer shows the image, with a 48 dp margin, in place of text; the
                    // row's text is left as inflated.
                    if (answer.imageUrl != null) {
                        answerView.answerImage.makeVisible().also {
                            answerView.answerImage.setMarginsDp(48, 0, 0, 0)
                            GlideHelper.loadImageWithOptions(answer.imageUrl, answerView.answerImage, false, false, false, 0, null)
                        }
                    } else {
                        answerView.answerImage.hide()
                        // A text answer hides the image view and renders its text as HTML,
                        // measured with the question text's context and paint.
                        answerView.answer.setTextWithLatexSupport(answer.text.buildHtmlText(questionBinding.questionText.context, questionBinding.questionText.paint))
                    }
                    // Every answer row gets the same 8 dp margins before it is added to the
                    // container, in list order.
                    answerView.root.setMarginsDp(8, 0, 0, 8)
                    questionBinding.answers.addView(answerView.root)
                }
            }
        } else {
            questionBinding.answers.hide()
        }
    }
}
