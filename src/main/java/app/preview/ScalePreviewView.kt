/*
 * Previews a scale question with a start label, an end label and eleven fixed answer buttons.
 * bindQuestion derives a preview style from the question and wraps it in a preview-mode context.
 * That one context is used both to fill the labels and to size the buttons, so both read the
 * question through the same mapping.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.creator.ButtonGroupController
import app.creator.LabelsBinder
import app.creator.PreviewMode
import app.creator.PreviewStyle
import app.creator.QuestionPreviewContext
import app.ui.binding.AnswerScalePreviewBinding
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class ScalePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AnswerScalePreviewBinding.inflate(LayoutInflater.from(context), this)

    fun bindQuestion(question: QuestionEntity) {
        val previewStyle = PreviewStyle.fromQuestion(question)
        val previewContext = QuestionPreviewContext.create(
            uiType = previewStyle,
            mode = PreviewMode.PREVIEW,
        )

        LabelsBinder(
            valueMapper = previewContext,
            startLabel = binding.startLabel,
            endLabel = binding.endLabel
        ).bind(question)

        // Every button from answer0 to answer10 is handed over in that order whatever the
        // question; sizing waits until the buttons are laid out, so it does not happen during this
        // call.
        ButtonGroupController(
            valuesMapper = previewContext,
            answers = *arrayOf<RenvoriaButton>(
                binding.answer0.root,
                binding.answer1.root,
                binding.answer2.root,
                binding.answer3.root,
                binding.answer4.root,
                binding.answer5.root,
                binding.answer6.root,
                binding.answer7.root,
                binding.answer8.root,
                binding.answer9.root,
                binding.answer10.root
            )
        ).sizeButtonsWhenLaidOut(question, false)
    }
}
