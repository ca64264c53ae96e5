/*
 * A centred text view that shows a question's description, using the preview answer text size and
 * the primary text colour set once at construction.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.setTextSizeRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class UserAnswerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RenvoriaTextView(context, attrs, defStyleAttr) {
    init {
        // This is the same dimension resource that UserAnswerButton uses, so both previews show
        // user answers at one text size.
        setTextSizeRes(R.dimen.preview_user_answer_text)
        // The layout size is MATCH_PARENT, so the centred text spans the full width of the parent.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setTextColor(ContextCompat.getColor(context, R.color.colorText1))
        gravity = Gravity.CENTER
    }

    /**
     * Replaces any earlier text on each call.
     */
    fun showQuestionText(question: QuestionEntity) {
        text = question.description
    }
}
