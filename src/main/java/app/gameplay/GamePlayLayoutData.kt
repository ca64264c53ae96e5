/*
 * Gathers the views of one game screen into a single holder, so gameplay code can reach the
 * overlay, progress bar, bottom bar, background and question parts the same way whichever layout
 * was inflated. Each secondary constructor maps one generated binding onto the primary constructor
 * and fills only the views that layout has. Every other view stays null, so callers must
 * null-check them. The question image is private and read through getImageView.
 */
package app.gameplay

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.CircleMaskedImageView
import no.ixbevan.renvoria.android.game.GameContentView
import no.ixbevan.renvoria.android.game.nano.AnswerResultBannerView
import app.ui.binding.GameBottomBarBinding
import app.ui.binding.GameContentBinding
import app.ui.binding.GameProgressBinding
import app.ui.binding.GameQuestionBinding
import app.ui.binding.GameQuestionLockedBinding
import app.ui.binding.IntroIllustrationBinding

/**
 * Only questionContentView, gameOverlayView and gameProgressBar lack defaults, so a direct call
 * must pass all three. gameOverlayView may still be null.
 */
data class GamePlayLayoutData(
    val questionContentView: ViewGroup,
    val gameOverlayView: View?,
    val gameOverlayViewForTypeQuestion: View? = null,
    val gameQuestionView: ViewGroup? = null,
    val gameContentView: GameContentView? = null,
    val gameQuestionBackgroundView: View? = null,
    val gameIntro: IntroIllustrationBinding? = null,
    val bottomBar: GameBottomBarBinding? = null,
    val gameProgressBar: GameProgressBinding,
    private val imageView: CircleMaskedImageView? = null,
    val gameBackgroundView: ImageView? = null,
    val gameBackgroundOverlayView: View? = null,
    val answerBannerView: AnswerResultBannerView? = null
) {

    /**
     * Question layout: this is the only constructor that sets the second overlay and the answer
     * banner, along with the quiz view, the intro and the bound image view. gameContentView stays
     * null.
     */
    constructor(binding: GameQuestionBinding) : this(
        questionContentView = binding.questionRoot,
        gameOverlayView = binding.gameOverlayView,
        gameOverlayViewForTypeQuestion = binding.gameOverlayViewForTypeQuestion,
        gameQuestionView = binding.gameQuestionQuizView,
        gameQuestionBackgroundView = binding.gameQuestionBackgroundView,
        gameIntro = binding.gameIntro,
        bottomBar = binding.bottomBar,
        gameProgressBar = binding.gameProgressBar,
        imageView = binding.questionImageView,
        gameBackgroundView = binding.gameBackgroundLayout.gameBackground,
        gameBackgroundOverlayView = binding.gameBackgroundLayout.gameBackgroundOverlay,
        answerBannerView = binding.answerBannerView
    )

    /**
     * Content layout: this sets gameContentView instead of the question views. imageView stays
     * null, so getImageView has to search rootLayout for the image.
     */
    constructor(binding: GameContentBinding) : this(
        questionContentView = binding.rootLayout,
        gameOverlayView = binding.gameOverlayView,
        gameContentView = binding.gameContentBlockView,
        gameIntro = binding.gameIntro,
        bottomBar = binding.bottomBar,
        gameProgressBar = binding.gameProgressBar,
        gameBackgroundView = binding.gameBackgroundLayout.gameBackground,
        gameBackgroundOverlayView = binding.gameBackgroundLayout.gameBackgroundOverlay,
    )

    /**
     * Locked-question layout: this is like the question layout but has no intro, second overlay or
     * answer banner, so those stay null.
     */
    constructor(binding: GameQuestionLockedBinding) : this(
        questionContentView = binding.root,
        gameOverlayView = binding.gameOverlayView,
        gameQuestionView = binding.gameQuestionQuizView,
        gameQuestionBackgroundView = binding.gameQuestionBackgroundView,
        bottomBar = binding.bottomBar,
        gameProgressBar = binding.gameProgressBar,
        imageView = binding.questionImageView,
        gameBackgroundView = binding.gameBackgroundLayout.gameBackground,
        gameBackgroundOverlayView = binding.gameBackgroundLayout.gameBackgroundOverlay,
    )

    // Without a bound image view, the question image is looked up in the content view
    fun getImageView(): CircleMaskedImageView? =
        imageView ?: questionContentView.findViewById(R.id.questionImageView)
}
