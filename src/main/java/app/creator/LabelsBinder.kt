/*
 * Fills the start and end label views of a scale preview with a bold number followed by label
 * text. The numbers come from the same QuestionPreviewContext start and end values that decide
 * which answer buttons are shown. The text comes from the question for CUSTOM labels and from the
 * label type's strings otherwise.
 */
package app.creator

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.text.bold
import app.ui.applyLayerColors
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.ScaleLabels
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class LabelsBinder(
    private val valueMapper: QuestionPreviewContext,
    private val startLabel: RenvoriaTextView,
    private val endLabel: RenvoriaTextView
) {

    init {
        tintBackground(startLabel)
        tintBackground(endLabel)
	}

	private fun tintBackground(view: RenvoriaTextView) {
		view.background.applyLayerColors(view.context, R.color.colorBackground, R.color.grayE9)
	}

	private fun bindLabel(value: Int, text: String?, view: RenvoriaTextView) {
        // INVISIBLE rather than GONE keeps the label's space, so the opposite label does not
        // shift.
        if (text.isNullOrEmpty()) {
            view.visibility = View.INVISIBLE
        } else {
            val span = SpannableStringBuilder().apply {
                // For value 1 and text "Bad", the label reads a bold "1", two spaces, then "Bad".
                bold { append(value.toString()) }
                append("  ")
                append(text)
            }
            view.text = span
            view.visibility = View.VISIBLE
		}
    }

    fun bind(question: QuestionEntity) {
        val context = startLabel.context
        val labels = when (val labelType = valueMapper.getLabelType(question)) {
            // Custom texts are taken straight from the question, so a null or empty one hides that
            // label.
            ScaleLabels.CUSTOM -> Pair(question.startLabelText, question.endLabelText)
            else -> Pair(labelType.startString(context), labelType.endString(context))
        }
        bindLabel(valueMapper.getStartValue(question), labels.first, startLabel)
        bindLabel(valueMapper.getEndValue(question), labels.second, endLabel)
	}
}
