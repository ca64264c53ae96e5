/*
 * Previews a slider question by passing the question's slider choice range to the inflated slider
 * view, together with preview-specific dimension resources for the value text, the unit text and
 * the content height.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.SliderViewBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class SliderPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SliderViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call binds the range again, and this class keeps no state between calls.
     */
    fun bindSlider(question: QuestionEntity) {
        binding.sliderView.bindRange(
            question.getSliderChoiceRange(),
            valueTextSizeRes = R.dimen.preview_slider_value_size,
            unitTextSizeRes = R.dimen.preview_slider_unit_size,
            contentHeightRes = R.dimen.preview_slider_content_height,
        )
    }
}
