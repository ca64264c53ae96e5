/*
 * Shows one kids-game question slide and moves on when the child taps continue. bindRootView
 * inflates a tablet (landscape) or phone layout and wraps it in the QuestionViews interface, so
 * the rest of the class reads the same five views whichever layout is used. After binding, it sets
 * up the media, the read-aloud question text and an optional description, and wires the continue
 * button to haptic feedback and nextCallback. onStart prepares the media, and onResume slides the
 * continue button up and starts the looping arrow animation. viewProvider is lateinit, so onStart,
 * onResume and the click handlers all depend on bindRootView having run first.
 */
package app.kids.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.android.makeVisible
import app.api.setOnSafeClickListener
import app.device.HapticFeedbackHelper
import app.ui.isTablet
import app.ui.buildHtmlText
import app.ui.setWidth
import app.ui.binding.KidsGameSlideBinding
import app.ui.binding.KidsGameSlideLandscapeBinding
import no.ixbevan.renvoria.android.common.RenvoriaMediaView
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class QuestionPresenter(question: QuestionEntity, text: String) : BaseQuestionView(question, text) {

    /**
     * Assigned only in bindRootView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewProvider: QuestionViews

    override fun onStart() {
        prepareMedia(viewProvider.mediaView)
    }

    override fun bindRootView(
        rootView: ViewGroup,
        randomizeAnswers: Boolean,
        videoPlayingCallback: () -> Unit,
        videoFinishedCallback: () -> Unit
    ) {
        super.bindRootView(rootView, randomizeAnswers, videoPlayingCallback, videoFinishedCallback)

        // Views must exist before the steps below, since each one reaches its view through
        // viewProvider.
        viewProvider = createViews(inflater, rootView)
        initMedia(viewProvider.mediaView, false)
        viewProvider.readAloudView.applyTextLayout()
        initReadAloud(viewProvider.readAloudView)
        showDescription()
        setupContinueButton()
    }

    override fun onResume() {
        animateArrow()
    }

    private fun setupContinueButton() {
        viewProvider.continueButton.setOnSafeClickListener {
            onContinueClick(it)
        }
    }

    /**
     * The tapped view is ignored; only the haptic click and the advance callback matter.
     */
    private fun onContinueClick(@Suppress("UNUSED_PARAMETER") rootView: View) {
        HapticFeedbackHelper.vibrateClick()
        nextCallback()
    }

    private fun showDescription() {
        val textView = viewProvider.descriptionView
        val description = question.description
        val descriptionHtml = description.buildHtmlText(textView.context, textView.paint)
        // The description is shown only when the built HTML is non-empty; otherwise the view keeps
        // whatever visibility the layout gives it.
        if (descriptionHtml.isNotEmpty()) {
            val descriptionTextView = textView.makeVisible() as RenvoriaTextView
            descriptionTextView.setTextWithLatexSupport(descriptionHtml)

            descriptionTextView.setOnSafeClickListener {
                onDescriptionClick(it)
            }
        }
    }

    private fun onDescriptionClick(@Suppress("UNUSED_PARAMETER") rootView: View) {
        textClickCallback()
    }

    private fun createViews(inflater: LayoutInflater, parent: ViewGroup): QuestionViews {
        // Tablets get the landscape binding, and phones get the compact one; both inflate with
        // attachToParent true, so the layout is added straight into parent.
        return if (parent.context.isTablet) {
            val binding = KidsGameSlideLandscapeBinding.inflate(inflater, parent, true)
            // The media container is removed from layout (GONE) when the question has no visible
            // media.
            binding.container.visibility = if (question.hasVisibleMedia()) View.VISIBLE else View.GONE

            // Question text may take up at most half of the screen width
            binding.questionText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // For example, on a display 1280 px wide the text is capped at 640 px.
                this.matchConstraintMaxWidth = binding.root.context.resources.displayMetrics.widthPixels / 2
            }
            binding.questionMediaView.resetLayoutParams()
            binding.questionMediaView.imageView.apply {
                // With wrap-content width and adjustViewBounds, the ImageView resizes to keep the
                // drawable's aspect ratio.
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }
            // The landscape layout hides the media view's own read-aloud component.
            binding.questionMediaView.readAloudMediaComponent.visibility = View.GONE
            WideQuestionViews(binding)
        } else {
            val binding = KidsGameSlideBinding.inflate(inflater, parent, true)
            CompactQuestionViews(binding)
        }
    }

    private fun animateArrow() {
        val continueButton = viewProvider.continueButton.makeVisible() as FrameLayout
        // Slide the button in from below its own bottom edge
        val translationY = continueButton.height + ((continueButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        continueButton.translationY = translationY.toFloat()
        continueButton.animate().setDuration(500).translationY(0f)

        // The chevron animation reads the arrow's width, so it waits for a layout pass when one is
        // still pending.
        if (continueButton.isLaidOut && !continueButton.isLayoutRequested) {
            animateShevrons()
        } else {
            continueButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so the chevrons start only once, not on every
                    // later layout change.
                    continueButton.removeOnLayoutChangeListener(this)
                    animateShevrons()
                }
            })
        }
    }

    private fun animateShevrons() {
        val width = viewProvider.continueArrow.width
        // The arrow swings between a third of its width on either side; for example, a 60 px arrow
        // moves from -20 to +20 px, reversing every 1.5 s without end.
        val animation = TranslateAnimation(-width / 3f, width / 3f, 0f, 0f)
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        animation.duration = 1500L
        viewProvider.continueArrow.startAnimation(animation)
    }

    /**
     * The views that both layouts provide, so the presenter does not depend on which binding was
     * inflated.
     */
    interface QuestionViews {
        val continueButton: FrameLayout
        val mediaView: RenvoriaMediaView
        val readAloudView: KidsQuestionReadAloudView
        val descriptionView: RenvoriaTextView
        val continueArrow: ImageView
    }

    /**
     * The landscape binding names its text views questionText and descriptionText.
     */
    class WideQuestionViews(binding: KidsGameSlideLandscapeBinding) : QuestionViews {
        override val continueButton = binding.continueButton
        override val mediaView = binding.questionMediaView
        override val readAloudView = binding.questionText
        override val descriptionView = binding.descriptionText
        override val continueArrow = binding.continueArrow
    }

    /**
     * The compact binding names its text views questionTextView and descriptionTextView.
     */
    class CompactQuestionViews(binding: KidsGameSlideBinding) : QuestionViews {
        override val continueButton = binding.continueButton
        override val mediaView = binding.questionMediaView
        override val readAloudView = binding.questionTextView
        override val descriptionView = binding.descriptionTextView
        override val continueArrow = binding.continueArrow
    }
}
