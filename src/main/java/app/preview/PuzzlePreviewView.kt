/*
 * Previews a puzzle question as one button per answer option, each showing either an image or
 * formatted text. bindPuzzleAnswers clears the container, then inflates each button without
 * attaching it, colours it and records it in answerViews. After the next layout pass,
 * applyPuzzlePadding hands that list and the container's measured height to addEvenlySpacedViews.
 * Because answerViews is shared between the two methods, a second bind before the posted call runs
 * changes what that call receives.
 */
package app.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.android.hide
import app.android.visible
import app.api.loadImage
import app.theme.RenvoriaTheme
import app.ui.addEvenlySpacedViews
import app.ui.binding.PreviewPuzzleButtonBinding
import app.ui.binding.PuzzleAnswersBinding
import app.ui.setPaddingBottom
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class PuzzlePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PuzzleAnswersBinding.inflate(LayoutInflater.from(context), this)
    private val answerViews = mutableListOf<PreviewPuzzleButtonBinding>()

    fun bindPuzzleAnswers(question: QuestionEntity, hasImages: Boolean, theme: RenvoriaTheme?) {
        // Views from an earlier bind, buttons and spacers, are removed from the container before
        // the list is cleared.
        binding.puzzleAnswers.removeAllViews()
        answerViews.clear()
        question.getAnswerOptions().forEachIndexed { index, attrViz  ->
            val answerView = PreviewPuzzleButtonBinding.inflate(LayoutInflater.from(context), binding.puzzleAnswers, false)
            answerViews.add(answerView)
            // The one flag applies to every option: with images the title is hidden and the
            // content's bottom padding is zeroed, without them the text goes through the
            // LaTeX-aware setter and the image is hidden.
            if (hasImages) {
                answerView.jumbleItemTitle.hide()
                answerView.jumbleItemImage.visible().loadImage(attrViz.imageUrl)
                answerView.jumbleItemButtonContent.setPaddingBottom(0)
            } else {
                answerView.jumbleItemTitle.visible().setTextWithLatexSupport(attrViz.formattedText)
                answerView.jumbleItemImage.hide()
            }
            // The background colour is resolved from the option's index, so each option's colour
            // depends on its position in the list.
            answerView.root.setBackgroundColor(AnswerButtonColors.resolveColor(context, index, theme, false))
        }
        // Spacing depends on the measured height of the container, so it runs after layout
        binding.puzzleAnswers.post { applyPuzzlePadding(this) }
    }

    /**
     * Only ever called with this view; it reads the container height after layout, since before
     * measuring that height would be 0.
     */
    private fun applyPuzzlePadding(preview: PuzzlePreviewView) {
        preview.binding.puzzleAnswers.addEvenlySpacedViews(R.dimen.preview_puzzle_item_padding,
            preview.answerViews.size,
            preview.answerViews,
            preview.binding.puzzleAnswers.height)
    }
}
