/*
 * Builds the content area of one question slide inside a RelativeLayout. setupContent must run
 * first: it stores the activity, question and orientation that the highlight, intro-text and
 * orientation methods read. It then inflates a layout chosen from the question's slide type, fills
 * the question and description text, hides media and backgrounds that have nothing to show, and
 * styles the activity's bottom bar, title size, decorators and blur targets. applyLandscapeLayout
 * moves the text container and media view out of their inflated parents into a horizontal or
 * vertical group and rewires their constraints; updateOrientation repeats this move whenever the
 * orientation changes.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import app.android.dpToPxRounded
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.android.requestAccessibilityFocus
import app.android.setShown
import app.theme.RenvoriaTheme
import app.ui.buildHtmlText
import app.ui.copyDrawable
import app.ui.isLightColor
import app.ui.perceivedBrightness
import app.ui.setDrawableStroke
import app.ui.setMarginBottom
import app.ui.widgets.MinusLabel
import app.api.setViewHeight
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.EditorView
import no.ixbevan.renvoria.android.data.SlideType
import no.ixbevan.renvoria.android.data.SlideType.SLIDE_CLASSIC
import no.ixbevan.renvoria.android.data.SlideType.SLIDE_IMPORTED
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent
import no.ixbevan.renvoria.android.ui.components.BlurView
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.android.DimensionUtils.dpToPxRounded

class GameContentView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Its inner container is the blur target for both text backgrounds in setupContent.
     */
    private var container: EditorView? = null
    /**
     * Set only by setupContent. updateHighlight checks isInitialized, but setIntroText and
     * updateOrientation do not, so they throw if called earlier.
     */
    private lateinit var activity: Activity
    private lateinit var question: QuestionEntity
    /**
     * The orientation the current arrangement was built for; updateOrientation compares against it
     * to skip redundant re-layouts.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED

    /**
     * Looked up in the activity's whole hierarchy on every access, not inside this view, so it is
     * null when the activity has no such view.
     */
    private val bottomBar: View?
        get() = activity.findViewById(R.id.bottomBar)
    private val contentIntroTextView: RenvoriaTextView?
        get() = activity.findViewById(R.id.contentIntroTextView)

    fun setQuoteHighlighted(highlighted: Boolean) {
        val view: FrameLayout? = findViewById(R.id.quoteDescriptionLayout)
        updateHighlight(view, highlighted)
    }

    fun setQuestionHighlighted(highlighted: Boolean) {
        val view: FrameLayout? = findViewById(R.id.questionContentBackground)
        updateHighlight(view, highlighted)
    }

    /**
     * Returns silently before setupContent, because the stroke colour needs both activity and
     * question.
     */
    private fun updateHighlight(highlightedView: FrameLayout?, highlighted: Boolean) {
        if (!::activity.isInitialized) return

        var foreground = getDrawable(activity, R.drawable.highlighted_view)
        foreground = foreground.copyDrawable()
        // The foreground is attached or cleared first; the stroke set below still affects it
        // because it is the same drawable object.
        highlightedView?.foreground = if (highlighted) foreground else null

        // cropTargetX is read as the slide's background colour, falling back to opaque light grey
        // when it is null.
        val bgColor = question.cropTargetX ?: 0xFFF2F2F2.toInt()
        foreground?.let {
            val strokeSize = resources.getDimension(R.dimen.color_button_stroke_width).toInt()
            // Primary colour on light backgrounds or classic slides, gray1 on dark non-classic
            // ones.
            val strokeColor = when {
                isLightColor(bgColor) || resolveLayoutType(question) == SLIDE_CLASSIC -> {
                    getColor(activity, R.color.colorPrimary)
                }
                else -> {
                    getColor(activity, R.color.gray1)
                }
            }

            it.setDrawableStroke(strokeSize, strokeColor)
        }
    }

    private fun resolveLayoutType(question: QuestionEntity): SlideType {
        // An endLabelText that fromValue does not recognise, which makes it return null, falls
        // back to the classic layout.
        return SlideType.fromValue(question.endLabelText) ?: SLIDE_CLASSIC
    }

    private fun setIntroText(text: CharSequence, questionIndex: Int) {
        val type = resources.getString(question.getGameQuestionType().getStringId())
        val noAnswer = resources.getString(R.string.play_no_need_to_answer)
        val answerText = activity.resources.getString(R.string.question_number)

        // Formats the question_number string with a 1-based number (index 0 gives "1"), then joins
        // it with the type name and the no-answer note as "%s. %s. %s".
        var contentDescription = format2(answerText, (questionIndex + 1).toString())
        contentDescription = format2("%s. %s. %s", contentDescription, type, noAnswer)

        val introTextView = contentIntroTextView
        introTextView?.apply {
            setText(text, TextView.BufferType.SPANNABLE)
            setContentDescription(contentDescription)
        }
        // Clears the current focus before moving accessibility focus to the intro view.
        activity.currentFocus?.clearFocus()
        introTextView?.requestAccessibilityFocus()
    }

    private fun applyLandscapeLayout(slideType: SlideType) {
        // Slide types without a landscape variant keep their inflated arrangement unchanged.
        if (!slideType.hasLandscapeLayout()) {
            return
        }

        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        val contentTextContainerView = findViewById<View>(R.id.contentTextContainerView)
        val questionImageView = findViewById<View>(R.id.questionMediaView)
        // Target group is horizontalLayout in landscape and verticalLayout otherwise; on a later
        // call the views leave the previous group and that group gets hidden.
        val landscapeLayout = findViewById<ViewGroup>(if (isLandscape) R.id.horizontalLayout else R.id.verticalLayout)
        // Stops quietly if either view is missing or detached; the casts assume each parent is a
        // ViewGroup.
        val parent1 = (contentTextContainerView?.parent ?: return) as ViewGroup
        val parent2 = (questionImageView?.parent ?: return) as ViewGroup

        // Each view must leave its old parent before addView, since Android throws
        // IllegalStateException when adding a child that already has a parent.
        parent1.removeView(contentTextContainerView)
        parent1.hide()

        parent2.removeView(questionImageView)
        parent2.hide()

        (contentTextContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
            constrainedHeight = !isLandscape

            // Landscape: width 0 makes the text fill the start side up to centerGuideline, at full
            // parent height.
            if (isLandscape) {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = R.id.centerGuideline
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                matchConstraintPercentHeight = 0.75f

                // Portrait: the text's bottom aligns with the media view's bottom, and its end
                // constraint is cleared.
                bottomToBottom = R.id.questionMediaView
                endToStart = ConstraintLayout.LayoutParams.UNSET
            }
        }

        (questionImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            constrainedHeight = !isLandscape

            // Landscape: the media fills the end side from centerGuideline, pinned to the parent's
            // top.
            if (isLandscape) {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                startToEnd = R.id.centerGuideline
                startToStart = ConstraintLayout.LayoutParams.UNSET
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT

                // Portrait: the media stacks below the text at full width, starting at the
                // parent's start.
                topToBottom = R.id.contentTextContainerView
                topToTop = ConstraintLayout.LayoutParams.UNSET

                startToEnd = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        // The target group is made visible, then the text is added before the media.
        landscapeLayout?.makeVisible()
        landscapeLayout?.addView(contentTextContainerView)
        landscapeLayout?.addView(questionImageView)
    }

    /**
     * Adds a newly inflated child on each call without removing earlier ones, and returns the
     * media frame, or null when the layout lacks it.
     */
    fun setupContent(
        activity: Activity,
        container: EditorView,
        question: QuestionEntity,
        index: Int,
        theme: RenvoriaTheme?,
        fullWidth: Boolean,
        showBlur: Boolean
    ): ViewGroup? {
        this.container = container
        this.activity = activity
        this.question = question
        orientation = activity.resources.configuration.orientation

        // inflate layout
        val layoutType = resolveLayoutType(question)
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching to this view, then added explicitly; a null layoutId falls
        // back to the classic layout.
        addView(inflater.inflate(layoutType.layoutId ?: R.layout.game_content_classic, this, false))

        // The landscape move is skipped for full-width content.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && fullWidth.not()) {
            applyLandscapeLayout(layoutType)
        }

        val questionTextView = findViewById<RenvoriaTextView>(R.id.questionTextView)
        val descriptionTextView = findViewById<RenvoriaTextView>(R.id.descriptionView)
        val mediaTextWrapperView = findViewById<View>(R.id.contentTextContainerView)
        val imageFrame = findViewById<ViewGroup>(R.id.questionMediaView)
        val readAloudMedia = findViewById<ReadAloudMediaComponent>(R.id.readAloudMedia)
        val background = findViewById<BlurView>(R.id.questionTextViewBackground)
        // Both texts stay empty for imported image slides, so their views are hidden below.
        var questionString: CharSequence = ""
        var descriptionString: CharSequence = ""

        // showing the text
        question.text?.let { text ->
            questionString = if (!question.isImageSlideImported()) text.buildHtmlText(context, questionTextView?.paint) else ""
        }

        question.description?.let { description ->
            descriptionString = if (!question.isImageSlideImported()) description.buildHtmlText(context, descriptionTextView?.paint) else ""
        }

        questionTextView?.setTextWithLatexSupport(questionString)
        descriptionTextView?.setTextWithLatexSupport(descriptionString)

        questionTextView?.setShown(questionString.isNotEmpty())
        descriptionTextView?.setShown(descriptionString.isNotEmpty())

        // Media is hidden when the layout cannot show it or the question has no image, video or
        // read-aloud media; the text wrapper then spans the full width only when fullWidth is
        // true.
        if (!layoutType.canShowMedia() || question.run { !hasImage() && !hasVideo() && !hasReadAloudMedia() }) {
            imageFrame?.hide()

            mediaTextWrapperView?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                    marginStart = dpToPxRounded(16)
                    marginEnd = marginStart
                }
            }
        }

        // The 16 dp side margins apply whether or not media is shown; fullWidth also adds a 16 dp
        // bottom margin.
        mediaTextWrapperView?.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = dpToPxRounded(16)
                marginEnd = marginStart
            }

            if (fullWidth) {
                it.setMarginBottom(dpToPxRounded(16))
            }

            it.setViewHeight(fullWidth)
        }

        // Needs the activity and question stored above; an empty question string gives empty intro
        // text.
        setIntroText(questionString, index)

        if (question.hasReadAloudMedia()) {
            readAloudMedia?.makeVisible()
        } else {
            readAloudMedia?.hide()
        }

        // With no description, the question text is centred and the description view is hidden.
        if (descriptionString.isEmpty()) {
            questionTextView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            descriptionTextView?.apply { hide() }
        }

        // The blurred text background is hidden only when both texts are empty.
        if (questionString.isEmpty() && descriptionString.isEmpty()) {
            background?.hide()
        }

        val bottomBarView = bottomBar
        // Classic and imported slides get a plain bar background. Other types keep it, and the
        // continue button turns gray1 only when a background colour is set and its perceived
        // brightness is below 200; a null colour leaves the button unchanged.
        if (layoutType == SLIDE_CLASSIC || layoutType == SLIDE_IMPORTED) {
            bottomBarView?.findViewById<View>(R.id.bar)?.setBackgroundResource(R.color.colorBackground)
        } else {
            val color = question.cropTargetX
            if (color != null && perceivedBrightness(color) < 200) {
                val continueView: RenvoriaButton? = bottomBarView?.findViewById(R.id.gameBottomBarContinue)
                continueView?.buttonColorId = R.color.gray1
            }
        }

        // The checks run in order, so only the first matching style applies: big title size, then
        // the quote minus decorator, then bullet padding.
        if (layoutType.isBigTitleLayout()) {
            questionTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.game_content_title_big_text_size))
        } else if (layoutType.isQuoteLayout()) {
            questionTextView?.run {
                setDecorator(MinusLabel(this@GameContentView.context, currentTextColor))
            }
        } else if (layoutType.isBulletLayout()) {
            val padding = resources.getDimensionPixelSize(R.dimen.game_description_text_view_padding)

            descriptionTextView.run {
                // Bullet gap on both sides and the regular description padding on top and bottom.
                val sidePadding = resources.getDimensionPixelSize(R.dimen.bullet_point_gap)
                setPadding(sidePadding, padding, sidePadding, padding)
            }
        }

        // Both blur backgrounds render in real time when blur is requested or a theme is set,
        // blurring the editor view's container.
        if (showBlur || theme != null) {
            background?.setRealTimeRender(true)

            background?.setBlurTarget(this.container?.container)

            findViewById<BlurView>(R.id.descriptionTextViewBackground)?.apply {
                setRealTimeRender(true)

                setBlurTarget(this@GameContentView.container?.container)
            }
        }

        return imageFrame
    }

    fun updateOrientation(orientation: Int) {
        // Re-lays out only when the orientation actually changes; it needs setupContent to have
        // stored the question first.
        if (this.orientation != orientation) {
            this.orientation = orientation

            applyLandscapeLayout(resolveLayoutType(question))
        }
    }
}
