/*
 * Shows the open-ended answer step of a game question: the player types free text, then sees
 * answer cards. Submitting puts the player's own text on one card. The results step adds one card
 * per answer option, with the number of players who picked it. Cards are coloured from a
 * four-colour palette that is reordered so the correct option gets one colour, chosen at random
 * for this view. Both steps end by hiding the input and revealing either a blurred background or a
 * correct-answer title, depending on the host's media. reset() must run before each new question
 * so the previous cards and typed text are cleared.
 */
package no.ixbevan.renvoria.android.game

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.ui.binding.OpenEndedElementBinding
import app.android.fadeInAndRun
import app.android.hide
import app.android.makeVisible
import app.android.setBackgroundTint
import app.api.setViewHeight
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.BlurView
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import java.util.Collections
import kotlin.random.Random

class OpenEndedAnswerView(gameQuestionView: ViewGroup) : TypeAnswerView(gameQuestionView) {

    companion object

    // Correct answer color is picked from a random one of the four answer colors
    private val correctColor: Int by lazy {
        AnswerButtonColors.resolveColor(
            gameQuestionView.context,
            Random.nextInt(4),
            getGameHost()?.getMedia()
        )
    }

    override fun reset() {
        resetInputState()
        bindSubmitButton()

        // Removes the cards from the previous question, so cards from different questions don't
        // pile up in the layout.
        clearOpenEndedLayout()
    }

    private fun clearOpenEndedLayout() {
        val rootView: View = getQuestionView()
        val openEndedLayout: ViewGroup? = rootView.findViewById(R.id.openEndedLayout)
        openEndedLayout?.removeAllViews()
    }

    private fun resetInputState() {
        fadeInInput()

        getInputContainer().fadeInAndRun {}

        // Restores alpha and scale in case an earlier animation changed them, and clears the typed
        // text.
        getAnswerInput().apply {
            makeVisible()
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            text = null
        }

        getQuestionView().findViewById<BlurView>(R.id.answerLayoutBackground)?.apply {
            hide()
        }
    }

    /**
     * Does nothing and returns false for null or empty text. Whitespace-only text counts as
     * non-empty and is submitted.
     */
    override fun submitAnswer2(): Boolean {
        val textValue = getAnswerInput().text?.toString()
        if (textValue.isNullOrEmpty()) {
            return false
        }
        submitAnswer()
        return true
    }


    override fun getAnswerColor(): Int {
        return getCorrectColor()
    }

    override fun getTextColor(): Int {
        // Uses the light text colour when there is no media or its choice-colour list is empty;
        // otherwise uses the parent's colour.
        return if (getGameHost()?.getMedia()?.getChoiceColors().isNullOrEmpty()) {
            ContextCompat.getColor(getQuestionView().context, R.color.colorTextLight)
        } else {
            super.getTextColor()
        }
    }

    override fun showAnswerResults(
        correct: Boolean,
        game: RenvoriaGame?,
        questionIndex: Int,
        correctOptionIndex: Int?,
        onAnimationStarted: () -> Unit
    ) {
        showQuestionResults(game, questionIndex, correctOptionIndex)
        showCorrectAnswerTitle()
        onAnimationStarted.invoke()
    }

    override fun showAnswerInput(
        game: RenvoriaGame?,
        questionIndex: Int,
        timeLimit: Int,
        onAnimationStarted: () -> Unit
    ) {
        // Shows the player's own typed text as a single card with count 1 and palette colour 0.
        val openEndedLayout = getQuestionView().findViewById<ViewGroup>(R.id.openEndedLayout) ?: return
        val answerText = getAnswerInput().text

        addAnswerCard(
            openEndedLayout,
            answerText ?: "",
            index = 0,
            count = 1,
            colors = createPalette()
        )

        showCorrectAnswerTitle()
        onAnimationStarted.invoke()
    }

    /**
     * Players with no answer at this position are left out, so each card counts only players who
     * answered this question.
     */
    private fun showQuestionResults(game: RenvoriaGame?, questionIndex: Int, correctOptionIndex: Int?) {
        val question = game?.getDocument()?.questions?.get(questionIndex)
        val allAnswers = game?.getPlayers()?.mapNotNull { player ->
            player.answers.firstOrNull { it.position == questionIndex }
        }

        val palette = createPalette()
        // The position of the correct colour in the freshly built palette, or -1 if the colour is
        // not in it.
        val correctIndex = palette.indexOf(getCorrectColor())

        val finalPalette = reorderColors(palette, correctOptionIndex, correctIndex)
        val openEndedLayout = getQuestionView().findViewById<ViewGroup>(R.id.openEndedLayout) ?: return

        val hasBackgroundImage = getGameHost()?.isMediaEnabled() ?: false
        openEndedLayout.setViewHeight(hasBackgroundImage)

        // Each card's count is the number of collected answers whose choice index equals the
        // option's index. An option nobody picked shows 0.
        question?.getAnswerOptions()?.forEach { option ->
            val answerCounts = option.getDisplayableAnswerText()
            val answerCount = allAnswers?.count { it.getChoiceIndex() == option.getIndex() } ?: 0
            addAnswerCard(
                openEndedLayout,
                answerCounts,
                option.getIndex(),
                answerCount,
                finalPalette
            )
        }
    }

    /**
     * Builds four colours from indices 0 to 3 using the current media, so the result matches the
     * set correctColor was drawn from.
     */
    private fun createPalette(): List<Int> {
        val palette = mutableListOf<Int>()
        repeat(4) {
            palette.add(
                AnswerButtonColors.resolveColor(
                    getQuestionView().context,
                    it,
                    getGameHost()?.getMedia()
                )
            )
        }
        return palette
    }

    private fun getCorrectColor(): Int {
        return correctColor
    }

    /**
     * Moves the correct colour onto the correct option's slot. Example: palette [A,B,C,D] with C
     * correct (index 2) and correct option 0 gives [C,B,A,D]. With no option (null or negative) it
     * gives [A,B,D,C]. If the colour is missing (-1), the palette is returned unchanged.
     */
    private fun reorderColors(
        palette: List<Int>,
        correctOptionIndex: Int?,
        correctIndex: Int
    ): List<Int> {
        return if (correctIndex >= 0) {
            if (correctOptionIndex != null && correctOptionIndex >= 0) {
                palette.swapItems(correctOptionIndex, correctIndex)
            } else {
                // In case no option has been picked swap correct with the last option
                palette.swapItems(palette.size - 1, correctIndex)
            }
        } else {
            palette
        }
    }

    /**
     * Works on a copy, so the caller's palette is untouched. If either index is out of range, the
     * copy comes back in its original order.
     */
    private fun List<Int>.swapItems(indexA: Int, indexB: Int): List<Int> {
        val mutablePalette = toMutableList() // Make a copy to avoid modifying the original list
        if (indexA in mutablePalette.indices && indexB in mutablePalette.indices) {
            Collections.swap(mutablePalette, indexA, indexB)
        }
        return mutablePalette
    }

    /**
     * The index selects the card colour from colors, so it must be a valid position in that list.
     */
    private fun addAnswerCard(
        container: ViewGroup,
        text: CharSequence,
        index: Int,
        count: Int,
        colors: List<Int>
    ) {
        val binding = OpenEndedElementBinding.inflate(LayoutInflater.from(getQuestionView().context), container, false)
        binding.answer.text = text
        binding.answerBackground.setButtonColor(colors[index])
        // When the media defines a custom colour for this index, the stroke is turned off and the
        // text colour is derived from the background; otherwise the text is white.
        if (getGameHost()?.getMedia()?.let { AnswerButtonColors.resolveCustomColor(it, index) } != null) {
            binding.answer.enableStroke = false
            binding.answer.setTextColorBasedOnBackgroundColor(colors[index])
        } else {
            binding.answer.setTextColor(Color.WHITE)
        }
        binding.answerCountView.text = count.toString()
        // The count badge is tinted with a darkened version of the card's own button colour.
        binding.answerCountView.setBackgroundTint(
            RenvoriaButton.darken(binding.answerBackground.buttonColor)
        )
        container.addView(binding.root)

        // The card starts at a near-zero scale and grows to full size over 400 ms after a 100 ms
        // delay, overshooting slightly.
        binding.root.apply {
            scaleX = 1.0E-7f
            scaleY = 1.0E-7f
            makeVisible()
            animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(400)
                .setStartDelay(100)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    /**
     * The blur branch needs media to be present. The title branch needs isMediaEnabled() to be
     * exactly false, so with no game host neither branch runs.
     */
    private fun showCorrectAnswerTitle() {
        hideAnswerInput()

        if (getGameHost()?.getMedia() != null) {
            getAnswerContainer()?.fadeInAndRun(duration = TypeAnswerView.getFadeDuration())

            val blurView = getQuestionView().findViewById<BlurView>(R.id.answerLayoutBackground)
            blurView?.run {
                val hasBackgroundImage = getGameHost()?.isMediaEnabled() ?: false
                setViewHeight(hasBackgroundImage)
                // The blur samples the host's container, and its height follows whether media is
                // enabled.
                setBlurTarget(getGameHost()?.getHost()?.getContainer())
                makeVisible()
            }
        }

        if (getGameHost()?.isMediaEnabled() == false) {
            val openEndedCorrectTitle = getQuestionView().findViewById<View>(R.id.openEndedCorrectAnswerTitle)
            openEndedCorrectTitle?.run {
                setViewHeight(false)
                fadeInAndRun()
            }
        }
    }

    override fun getLayoutResId() = R.layout.game_openended_answer_layout
}
