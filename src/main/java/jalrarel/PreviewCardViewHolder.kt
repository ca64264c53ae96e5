/*
 * Binds one generated question to a preview card in a RecyclerView list. Selection is shown in two
 * ways: an accent stroke around the card and a toggle button styled as a check when selected or a
 * plus when not. bind sets the question, number, selection style and click handling for each item,
 * and unbind resets the card when the holder is cleared.
 */
package jalrarel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.applyLayerColors
import app.ui.binding.QuestionPreviewBinding2
import com.renvoria.kids.R

class PreviewCardViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val binding = QuestionPreviewBinding2.bind(view)

    /**
     * The fill and stroke width stay the same in both states; only the stroke colour changes, so
     * only a selected card shows a visible outline.
     */
    private fun bindSelectionStyle(isSelected: Boolean) {
        binding.frameAccent.background.applyLayerColors(
            context = binding.frameAccent.context,
            colorRes = android.R.color.transparent,
            strokeColorRes = if (isSelected) {
                R.color.ai_question_selected_stroke
            } else {
                android.R.color.transparent
            },
            strokeWidthRes = R.dimen.background_shape_stroke_width_medium
        )
    }

    private fun bindToggleButton(isSelected: Boolean, onToggleClick: () -> Unit) {
        // Destructures a four-element List through component1 to component4; both branches use the
        // same shape, so only the tint, icon and icon tint differ.
        val (shapeResId, backgroundTintResId, iconResId, iconTintResId) = if (isSelected) {
            listOf(
                R.drawable.shape_rounded_corners_4dp,
                R.color.colorBrandPurple2,
                R.drawable.ic_check,
                R.color.colorTextLight
            )
        } else {
            listOf(
                R.drawable.shape_rounded_corners_4dp,
                R.color.colorGray1,
                R.drawable.ic_plus_thin,
                R.color.colorGray5
            )
        }

        binding.questionPreviewCard.showToggleButton(
            background = shapeResId,
            backgroundTint = backgroundTintResId,
            image = iconResId,
            imageTint = iconTintResId
        )

        binding.root.setOnClickListener { onToggleClick() }
    }

    fun bind(
        item: GeneratedQuestionItem.GeneratedQuestion,
        onItemClicked: () -> Unit,
        onItemToggleButtonClicked: () -> Unit
    ) {
        // The theme is passed as null; item.number is shown as the question's number.
        binding.questionPreviewCard.bindQuestion(
            item.question,
            null,
            questionNumber = item.number
        )
        bindSelectionStyle(item.isSelected)
        bindToggleButton(item.isSelected, onItemToggleButtonClicked)
        // Replaces the root click listener set by bindToggleButton
        binding.root.setOnClickListener { onItemClicked() }
    }

    /**
     * Clears the card through reset; a later bind sets every bound value again.
     */
    fun unbind() {
        binding.questionPreviewCard.reset()
    }
}
