/*
 * Shows a question type as an icon plus its name. setQuestionType hides the background, loads the
 * type's drawable and string, and sizes the image and text from dimension resources.
 */
package no.ixbevan.renvoria.android.common.questiontype

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import app.api.loadImageResource
import com.renvoria.kids.R
import app.ui.binding.QuestionTypeHintBinding
import quiz.QuestionType
import app.ui.setMarginEnd
import app.ui.setTextSizeRes
import app.android.DimensionUtils

class QuestionTypeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated hint layout becomes this FrameLayout's child.
     */
    private val binding = QuestionTypeHintBinding.inflate(LayoutInflater.from(context), this, true)

    fun setQuestionType(questionType: QuestionType) {
        binding.apply {
            typeViewBackground.visibility = View.GONE

            typeImage.loadImageResource(questionType.getDrawable())

            typeName.text = context.getString(questionType.getStringId())

            with(typeImage) {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    // getDimension returns pixels as a float; toInt truncates any fraction.
                    width = resources.getDimension(R.dimen.preview_question_type_image_width).toInt()
                }
                // Two dp are converted to whole pixels by rounding.
                setMarginEnd(DimensionUtils.dpToPxRounded(2))
            }

            typeName.setTextSizeRes(R.dimen.preview_question_type_text)
        }
    }
}
