/*
 * A brainstorm preview view that inflates its answer layout into itself at construction; calling
 * showBrainstormAnswer sets the layout's text button to a fixed string resource, and nothing else
 * is bound.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BrainstormAnswerPreviewBinding
import com.renvoria.kids.R

class BrainstormPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BrainstormAnswerPreviewBinding.inflate(LayoutInflater.from(context), this)

    fun showBrainstormAnswer() {
        binding.textButton.text = context.resources.getText(R.string.question_preview_brainstorm_answer)
    }
}
