/*
 * Renders a compact preview card for one quiz question: its number, text, type badge, media and an
 * answers view that depends on the question type. bindQuestion drives the whole flow. It first
 * calls reset, then sets the background, text and media, moves the layout guidelines and title
 * style by type, and finally adds the view from createQuestionView to the answers container.
 * showToggleButton may be called after binding to reveal a styled toggle, which the next
 * bindQuestion hides again through reset. The single inflated binding is the only state, and every
 * method works through it.
 */
package no.ixbevan.renvoria.android.previewcards

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.android.setBackgroundTint
import app.android.setBackgroundTintRes
import app.preview.BrainstormPreviewView
import app.preview.PollAnswersPreviewView
import app.preview.PuzzlePreviewView
import app.preview.ScalePreviewView
import app.preview.SimplePreviewView
import app.preview.SliderPreviewView
import app.preview.UserAnswerButton
import app.preview.UserAnswerTextView
import app.theme.RenvoriaTheme
import app.ui.applyLayerColors
import app.ui.binding.QuestionPreviewBinding
import app.ui.setImageTintFromColorRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import quiz.QuestionType

class QuestionPreviewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card as parent, so every view the methods touch is reached through this
     * binding.
     */
    private val binding = QuestionPreviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Lets child views draw past the card's bounds and padding instead of being cut off.
        clipChildren = false
        clipToPadding = false
    }

    // Pin questions show the media below the answers area, all other types above it
    private fun applyGuidelines(questionBinding: QuestionPreviewBinding, questionType: QuestionType) {
        // For pin types the media spans 66% to 96% of the height and the answers start at 24%.
        // Other types get media from 14% to 50% and answers from 68%. Both branches set all three
        // guidelines, so rebinding with another type fully overrides the previous layout.
        when (questionType) {
            QuestionType.PIN_ANSWER, QuestionType.DROP_PIN -> {
                questionBinding.run {
                    questionMediaViewTopGuideline.setGuidelinePercent(0.66f)
                    questionMediaViewBottomGuideline.setGuidelinePercent(0.96f)
                    answersContainerTopGuideline.setGuidelinePercent(0.24f)
                }
            }
            else -> {
                questionBinding.run {
                    questionMediaViewTopGuideline.setGuidelinePercent(0.14f)
                    questionMediaViewBottomGuideline.setGuidelinePercent(0.5f)
                    answersContainerTopGuideline.setGuidelinePercent(0.68f)
                }
            }
        }
    }

    private fun createQuestionView(context: Context, question: QuestionEntity, theme: RenvoriaTheme?): View? {
        // Any type not listed here yields null, and bindQuestion then adds nothing, leaving the
        // answers container empty after reset.
        return when (question.getGameQuestionType()) {
            QuestionType.QUIZ, QuestionType.TRUEFALSE, QuestionType.OPENENDED, QuestionType.MULTISELECTQUIZ, QuestionType.SURVEY ->
                PollAnswersPreviewView(context).apply {
                    bindPollAnswers(question, hasMedia(question), theme)
                }
            QuestionType.JUMBLE ->
                PuzzlePreviewView(context).apply {
                    bindPuzzleAnswers(question, hasMedia(question), theme)
                }
            QuestionType.SLIDER ->
                SliderPreviewView(context).apply {
                    bindSlider(question)
                }
            QuestionType.BRAINSTORM ->
                BrainstormPreviewView(context).apply {
                    showBrainstormAnswer()
                }
            QuestionType.PIN_ANSWER, QuestionType.DROP_PIN ->
                SimplePreviewView(context)
            QuestionType.WORDCLOUD, QuestionType.FEEDBACK ->
                UserAnswerButton(context)
            QuestionType.CONTENTBLOCK ->
                UserAnswerTextView(context).apply {
                    showQuestionText(question)
                }
            QuestionType.SCALE, QuestionType.NPS ->
                ScalePreviewView(context).apply {
                    bindQuestion(question)
                }
            else -> null
        }
    }

    /**
     * Either a set backgroundImageUrl or a true hasBackgroundImage() counts as media.
     */
    private fun hasMedia(question: QuestionEntity) = question.backgroundImageUrl != null || question.hasBackgroundImage()

    private fun applyTitleStyle(questionBinding: QuestionPreviewBinding, questionType: QuestionType) {
        // Both styles are applied explicitly, so a card rebound from a content block to another
        // type loses the bold title.
        val style = if (questionType == QuestionType.CONTENTBLOCK) Typeface.BOLD else Typeface.NORMAL
        questionBinding.questionText.setTypeface(Typeface.create(questionBinding.questionText.typeface, style), style)
    }

    fun bindQuestion(
        question: QuestionEntity,
        theme: RenvoriaTheme?,
        @ColorRes strokeColor: Int? = R.color.ai_question_unselected_stroke,
        questionNumber: Int? = null
    ) {
        // This must run first because the answers view is only ever added, never replaced. Without
        // the reset, rebinding would stack answer views and keep a visible toggle.
        reset()

        // Only a non-null number updates the label, and reset does not clear it.
        if (questionNumber != null) {
            binding.questionNumber.text = questionNumber.toString()
        }

        // The default colour selects the stroked shape, with its layers coloured as background
        // fill and stroke. Passing null explicitly switches to the plain rounded shape with only a
        // background tint.
        if (strokeColor != null) {
            binding.root.setBackgroundResource(R.drawable.shape_rounded_corners_8dp_with_stroke_1dp)
            binding.root.background.applyLayerColors(binding.root.context, R.color.colorBackground, strokeColor)
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
            binding.root.setBackgroundTint(ContextCompat.getColor(binding.root.context, R.color.colorBackground))
        }

        binding.questionText.text = question.text
        binding.questionTypeView.setQuestionType(question.getGameQuestionType())
        binding.questionMediaView.bindMedia(question)
        // Guidelines and title style are applied after the media is bound, and both depend solely
        // on the question type.
        applyGuidelines(binding, question.getGameQuestionType())
        applyTitleStyle(binding, question.getGameQuestionType())
        createQuestionView(context, question, theme)?.let { binding.answersContainer.addView(it) }
    }

    /**
     * All four resources are applied together, and the button and icon stay visible until the next
     * reset or bindQuestion.
     */
    fun showToggleButton(@DrawableRes background: Int, @ColorRes backgroundTint: Int, @DrawableRes image: Int, @ColorRes imageTint: Int) {
        binding.toggleButton.isVisible = true
        binding.toggleButtonIcon.isVisible = true

        binding.toggleButton.setBackgroundResource(background)
        binding.toggleButton.setBackgroundTintRes(backgroundTint)
        binding.toggleButtonIcon.setImageResource(image)
        binding.toggleButtonIcon.setImageTintFromColorRes(imageTint)
    }

    fun reset() {
        // removeAllViewsInLayout removes children without requesting a layout pass itself. The
        // addView in bindQuestion then triggers relayout.
        binding.answersContainer.removeAllViewsInLayout()
        // Undoes any layout params changes the media view made during the previous bind.
        binding.questionMediaView.resetLayoutParams()
        binding.questionText.text = ""
        binding.toggleButton.isVisible = false
        binding.toggleButtonIcon.isVisible = false
    }

}
