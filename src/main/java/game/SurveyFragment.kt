/*
 * Builds a survey result screen: a donut chart plus one row per answer statistic, over an optional
 * themed background and logo, with buttons to move on or leave. initializeViews creates the
 * GamePresenter first, and every later step reads game, theme and stats from it. Tapping an answer
 * image fades in a full overlay inside surveyContainer. The overlay remembers which view held
 * accessibility focus and hands focus back when it fades out. Quit and finish choices are reported
 * to the host through fragment results, not handled here.
 */
package game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import app.api.getWhiteShapeIcon
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvoria.kids.R
import app.ui.binding.GameSurveyResultBinding
import app.ui.binding.GameSurveylineBinding
import app.ui.DeviceUtils
import app.android.dpToPxRounded
import app.android.fadeInAndRun
import app.android.findAccessibilityFocusedView
import app.android.formatWithLocale
import app.android.makeInvisible
import app.android.makeVisible
import app.android.requestAccessibilityFocus
import app.android.setBackgroundTint
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.InteractiveImageView
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.game.AnswerStats
import no.ixbevan.renvoria.android.game.GamePresenter
import no.ixbevan.renvoria.android.ui.components.BlurView
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.game.screen.GameResultScreen
import app.audio2.SoundManager
import theme.OverlayMode
import app.theme.RenvoriaTheme
import app.playback.SoundViewModel
import java.util.Locale
import app.android.DimensionUtils.dpToPxRounded

class SurveyFragment : BaseBindingFragment<GameSurveyResultBinding>(), GameResultScreen {

    /**
     * Scoped to the activity, so this view model is shared with the host; getStateFlow hands out
     * its soundPlayer.
     */
    private val viewModel: SoundViewModel by activityViewModels()
    /**
     * Assigned only in initializeViews; onDestroy checks isInitialized because teardown can happen
     * before that runs.
     */
    private lateinit var gamePresenter: GamePresenter
    /**
     * The overlay that is currently shown, or null. hideAnswerImage clears it before the fade
     * starts, so a second hide call returns at once.
     */
    private var answerImageView: ViewGroup? = null
    // View that held accessibility focus before the answer image was shown
    private var overlayView: View?=null
    companion object

    /**
     * Returns early when the URL is null or empty or there is no container. Otherwise it first
     * hides any existing overlay, so only one is ever tracked. Then it records the focused view
     * before the new child is added, so the recorded view is the one the user was on.
     */
    private fun showAnswerImage(container: ViewGroup?, imageUrl: String?, credits: String?, description: String?, isBig: Boolean) {
        if (imageUrl.isNullOrEmpty() || container == null) return

        hideAnswerImage()
        overlayView = container.findAccessibilityFocusedView()

        val childView = LayoutInflater.from(container.context).inflate(R.layout.renvoria_answer_image, container, false) as ViewGroup
        val interactiveImageView = childView.findViewById<InteractiveImageView>(R.id.renvoriaAnswerImage)
        interactiveImageView?.setApplyMask(isBig)
        interactiveImageView?.contentDescription = description

        // Both callbacks return false, so Glide still puts the drawable into the view. Credits are
        // set only after a successful load, so a failed load leaves the credits text as inflated.
        GlideHelper.loadImageWithOptions(imageUrl, interactiveImageView, false, false, false, 0, object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val renvoriaCreditsTextView = childView.findViewById<RenvoriaTextView>(R.id.renvoriaCreditsTextView)
                renvoriaCreditsTextView?.text = credits
                return false
            }
        })

        // Taps on the backdrop and on the image itself both go through the same dismissal rule.
        childView.setOnSafeClickListener { onAnswerImageClick(it) }
        interactiveImageView?.setOnSafeClickListener { onAnswerImageClick(it) }

        container.addView(childView)
        // Starts fully transparent and fades in over 300 ms; the end action moves accessibility
        // focus onto the image.
        childView.alpha = 0f
        childView.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction { hideView(interactiveImageView) }
                .start()
        // Stored only after the earlier hideAnswerImage call, so that call acts on the previous
        // overlay and not on this one.
        answerImageView = childView
    }

    private fun onAnswerImageClick(view: View) {
        // Dismisses on tablets, on Chromebooks, or in portrait. On a phone in landscape a tap
        // leaves the overlay open: canShowAnswerImage is true and isLandscape is true, so both
        // negations are false.
        if (!canShowAnswerImage() || !DeviceUtils.isLandscape(requireContext())) {
            hideAnswerImage()
        }
    }

    /**
     * Despite its name, this only requests accessibility focus and does not change visibility.
     */
    private fun hideView(view: View?) {
        view?.requestAccessibilityFocus()
    }

    private fun onNextQuestionClick(view: View) {
        goToNextQuestion()
    }

    private fun goToNextQuestion() {
        gamePresenter.showNextQuestion()
    }

    /**
     * Skipped unless hasBackgroundImage is true. It applies the alpha of the given OverlayMode to
     * the overlay view, without animation by default.
     */
    private fun updateBackgroundAlpha(background: OverlayMode, shouldAnimate: Boolean = false) {
        if (hasBackgroundImage()) {
            val alpha = background.alpha
            setBackgroundAlpha(alpha, shouldAnimate)
        }
    }

    /**
     * With shouldAnimate false the image still loads, but its visibility is left as it is.
     */
    private fun loadBackgroundImage(backgroundImage: String?, shouldAnimate: Boolean = true) {
        val gameThemeBackground = viewBinding.gameThemeBackgroundLayout.image

        gameThemeBackground.loadImageWithListener(backgroundImage, false, true, false, false, false, false, true)
        if (shouldAnimate) {
            gameThemeBackground.makeVisible()
        }
    }

    /**
     * Animates toward the target alpha, or sets it at once when no animation is wanted.
     */
    private fun setBackgroundAlpha(alpha: Float, shouldAnimate: Boolean) {
        val gameThemeOverlay = viewBinding.gameThemeBackgroundOverlay.contentView
        if (shouldAnimate) {
            gameThemeOverlay.animate().alpha(alpha)
        } else {
            gameThemeOverlay.alpha = alpha
        }
    }

    /**
     * True only on a device that is neither a tablet nor a Chromebook.
     */
    private fun canShowAnswerImage() = !DeviceUtils.isTablet(requireContext()) && !RenvoriaApplication.isChromebook()

    /**
     * Fades in only when the button is not already visible, so repeated calls do not replay the
     * fade. The click listener is replaced on each call.
     */
    private fun setupContinueButton(continueLaterButton: View?) {
        continueLaterButton?.apply {
            if (visibility != View.VISIBLE) {
                fadeInAndRun()
            }

            setOnSafeClickListener { onQuitOrFinishClicked(it) }
        }
    }

    /**
     * During the question phase it asks the host to show a quit dialog; in any other phase it asks
     * the host to finish and go back.
     */
    private fun onQuitOrFinishClicked(view: View) {
        if (gamePresenter.isQuestionPhase()) {
            setFragmentResult("REQUEST_QUIT_GAME_KEY", bundleOf("SHOW_QUIT_GAME_DIALOG_BUNDLE_KEY" to true))
        } else {
            setFragmentResult("REQUEST_FINISH_KEY", bundleOf("FINISH_AND_GO_BACK_BUNDLE_KEY" to true))
        }
    }

    private fun updateContinueLaterButton() {
        viewBinding.continueLaterButton.apply {
            val continueLaterButton = this
            val game = gamePresenter.getGame()
            // && binds tighter than ||, so this reads as (game exists and is multiplayer) or (all
            // questions answered). Either case shows the quit label; a single-player game with
            // questions left shows continue later.
            if (game != null && game.isMultiplayer() || gamePresenter.getGame()?.isAllAnswered() == true) {
                continueLaterButton.text = resources.getString(R.string.scoreboard_quit_game_button)
            } else {
                continueLaterButton.text = resources.getString(R.string.continue_later)
            }
            setupContinueButton(this)
        }
    }

    /**
     * The logo is shown only when theme, logo and URL are all non-null. Otherwise logoView keeps
     * its inflated visibility.
     */
    private fun loadQuestionImage(theme: RenvoriaTheme?) {
        theme?.logo?.imageUrl?.let { logoUrl ->
            viewBinding.logoView.makeVisible()
            viewBinding.logoView.loadImageWithListener(logoUrl)
        }
    }

    private fun addSurveyLine(container: ViewGroup, icon: Int, color: Int, stat: AnswerStats): View {
        // Inflated without attaching and then added by hand. The root is returned so the caller
        // can change its visibility.
        val binding = GameSurveylineBinding.inflate(layoutInflater, container, false)

        container.apply {
            addView(binding.root)
        }
        val surveyLineIcon: ImageView = binding.surveylineIcon
        val surveyLineText: RenvoriaTextView = binding.surveylineAnswerText
        val surveyLinePercent: RenvoriaTextView = binding.surveylinePercent
        val surveyLineBackground: BlurView = binding.surveylineBackground

        surveyLineIcon.setBackgroundTint(color)
        surveyLineIcon.setImageResource(icon)
        // Locale.ROOT keeps the digits locale-neutral, and %% is a literal sign, so a percent of
        // 42 gives "42%".
        surveyLinePercent.text = formatWithLocale(Locale.ROOT, "%d%%", stat.percent)

        // A highlighted row gets the blur background in challenge sessions and a solid background
        // colour otherwise. Its text is recoloured in both cases.
        stat.takeIf { it.highlighted }?.run {
            if (gamePresenter.isChallengeSession()) {
                surveyLineBackground.makeVisible()
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.colorBackground))
            }
            surveyLineText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorText1))
            surveyLinePercent.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorText1))
        }

        stat.answerOption.run {
            // Image answers show the image container and a combined description such as the
            // display text followed by "42%". Tapping the image opens the overlay. Text answers
            // show formatted text with LaTeX support instead.
            if (hasImage()) {
                val imageContainer = binding.surveylineAnswerImageContainer
                imageContainer.makeVisible()

                val renvoriaImageView = binding.surveylineAnswerImage
                renvoriaImageView.contentDescription = displayText
                binding.root.contentDescription = "${renvoriaImageView.contentDescription} ${surveyLinePercent.text}"
                GlideHelper.loadImage(imageUrl, renvoriaImageView)
                renvoriaImageView.setOnSafeClickListener {
                    onAnswerOptionClick(this, it)
                }
            } else {
                surveyLineText.setTextWithLatexSupport(getFormattedText(false, surveyLineText.paint))
                surveyLineText.makeVisible()
            }
        }

        return binding.root
    }

    private fun onAnswerOptionClick(answer: AnswerOption, view: View) {
        // Always opened in surveyContainer with isBig false, so no mask is applied.
        showAnswerImage(viewBinding.surveyContainer, answer.imageUrl, answer.credits, answer.displayText, false)
    }

    private fun hideAnswerImage() {
        // The focus view is copied into a local because overlayView may be overwritten by a newer
        // image before this fade ends.
        val animationView = answerImageView ?: return
        val focusView = overlayView

        answerImageView = null
        animationView.animate()?.alpha(0f)?.setDuration(300)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val parent = animationView.getParent() as ViewGroup?
                        if (parent != null) {
                            parent.removeView(animationView)
                        }
                        // Focus is restored only if that view is still attached; a detached view
                        // cannot take focus.
                        if (focusView != null && focusView.isAttachedToWindow()) {
                            focusView.requestAccessibilityFocus()
                        }
                        // Cleared after use so a later hide does not send focus back to the same
                        // stale view, unless a newer image has already captured its own.
                        if (overlayView === focusView) {
                            overlayView = null
                        }
                    }
                })
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): GameSurveyResultBinding {
        // Returns a binding that is not attached to the container.
        return GameSurveyResultBinding.inflate(layoutInflater, container, false)
    }

    override fun getStateFlow(): SoundManager {
        return viewModel.soundPlayer
    }

    fun hasBackgroundImage(): Boolean {
        // Challenge sessions count as having a background even when the presenter's own flag is
        // false.
        return gamePresenter.isChallengeSession() || gamePresenter.hasBackgroundImage()
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Must come first, because every later step in this method reads from the presenter.
        gamePresenter = GamePresenter(this)
        updateContinueLaterButton()

        val theme = gamePresenter.getTheme()
        theme?.backgroundImageUrl?.let { backgroundImageUrl ->
            loadBackgroundImage(backgroundImageUrl)
            // Applied right after loading, without animation, so the dark overlay is in place at
            // once.
            updateBackgroundAlpha(OverlayMode.DARK)
        }

        loadQuestionImage(theme)
        val logoImageUrl = theme?.logo?.imageUrl
        if (logoImageUrl != null) {
            // With a logo the title is centred. Without one, the title layout's end edge is tied
            // to the continue button's start with a 4 dp margin, so the two do not overlap.
            viewBinding.surveyTitle.gravity = Gravity.CENTER
        } else {
                val continueButton = viewBinding.continueLaterButton
                ConstraintSet().apply {
                clone(viewBinding.surveyTitleLayout)
                connect(viewBinding.surveyTitleLayout.id, ConstraintSet.END, continueButton.id, ConstraintSet.START, dpToPxRounded(4))
                applyTo(viewBinding.surveyTitleLayout)
            }
        }

        viewBinding.nextQuestionButton.apply {
            val nextQuestionButton = this
            // Once a challenge has started, the button stays invisible but keeps its space, and no
            // listener is set.
            if (gamePresenter.isChallengeStarted()) {
                nextQuestionButton.makeInvisible()
            } else {
                nextQuestionButton.setOnClickListener { onNextQuestionClick(it) }
            }
        }

        val stats = gamePresenter.getAnswerStats()

        viewBinding.surveyDonut.apply {
            val surveyDonut = this
            // The donut gets the same stats list and theme that the rows below use.
            surveyDonut.setStats(stats, theme)
        }

        val surveyResults = viewBinding.surveyResults

        // Missing stats still take up a row, kept invisible so the layout stays aligned
        for (i in 0..stats.size) {
            // The range 0..stats.size runs one step past the last index. On that step getOrNull
            // returns null, and the test i < stats.size is false, so nothing is added. For
            // example, four stats with a null at index 2 give rows 0, 1 and 3 visible and row 2
            // invisible, and i = 4 adds nothing.
            val stat = stats.getOrNull(i)

            if (stat == null && i < stats.size) {
                addSurveyLine(surveyResults, 0, 0, AnswerStats(0, false)).visibility = View.INVISIBLE
            } else {
                stat?.let { st ->
                    val color = AnswerButtonColors.resolveColor(surveyResults.context, st.answerOption.index, theme)
                    val icon = getWhiteShapeIcon(st.answerOption.index)
                    addSurveyLine(surveyResults, icon, color, st)
                }
            }
        }
            // Once the rows are built, focus goes to the title so screen readers start at the top.
            viewBinding.surveyTitle.requestAccessibilityFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down only if initializeViews ran and assigned it.
        if (::gamePresenter.isInitialized) {
            this.gamePresenter.onDestroy()
        }
    }
}
