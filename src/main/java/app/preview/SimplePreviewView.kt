/*
 * Holds only the drop-pin answer preview layout, inflated into itself at construction; there is no
 * bind method, so it shows whatever that layout shows.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AnswerDropPinPreviewBinding

class SimplePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AnswerDropPinPreviewBinding.inflate(LayoutInflater.from(context), this)
}
