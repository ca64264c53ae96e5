/*
 * Draws a word cloud of answers to one question as positioned child views inside a FrameLayout.
 * setData ranks the answer texts and asks WordCloudLayout to place and color them through
 * pickColor. After layout it adds one inflated view per element, either animated in after that
 * element's delay with a sound, or shown at once. Element bounds are in dp and are multiplied by
 * display density. applyScale scales the whole view to fit its size and reapplies each child's
 * translation from its element's bounds, matching children to elements by index.
 */
package no.ixbevan.renvoria.android.common.wordcloud

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import api.AnswerTextPair
import app.api.isArabic
import app.api.getAnswerRanking
import app.api.getAnswerTextPair
import app.api.getAnswerTextPairs
import app.api.runWhenLaidOut
import app.audio2.SoundManager
import com.renvoria.kids.R
import fonts.FontUtils
import fonts.FontWeight
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView
import app.theme.RenvoriaTheme
import app.ui.parseColorOrNull
import app.ui.setOnSizeChangedListener
import app.android.makeVisible
import wordcloud.WordCloudElement
import wordcloud.WordCloudLayout
import kotlin.math.ceil

class WordCloudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The bold paint only measures words for cloudLayout.
     */
    private val textPaint = Paint().apply {
        typeface = FontUtils.getTypeface(context, FontWeight.BOLD)
    }

    private val textMeasurer = { s: String ->
        measureText(s, textPaint)
    }

    private val cloudLayout = WordCloudLayout(
        textMeasurer,
        context.getString(R.string.no_one_answered_question)
    )

    /**
     * This stays null until setData runs, and applyScale does nothing while it is null.
     */
    private var elements: List<WordCloudElement>? = null

    private fun createElementView(element: WordCloudElement, theme: RenvoriaTheme?) =
        LayoutInflater.from(context)
            .inflate(R.layout.game_wordcloud_element, this, false)
            .let {
                it as FrameLayout

                it.backgroundTintList = ColorStateList.valueOf(element.color)
                val density = it.resources.displayMetrics.density
                // Shifting by 2 and shrinking by 4 leaves a 2 dp gap on each side. For example,
                // left 10 and width 50 at density 2 give translationX 24 px and width 92 px. For
                // Arabic the X offset is negated to mirror the layout.
                it.translationX = (element.bounds.left + 2f) * density * (if (isArabic()) -1 else 1)
                it.translationY = (element.bounds.top + 2f) * density
                it.layoutParams.width = ((element.bounds.width() - 4f) * density).toInt()
                it.layoutParams.height = ((element.bounds.height() - 4f) * density).toInt()
                // Horizontal padding is a tenth of the height, using integer division, so a height
                // of 92 gives 9 px.
                val padding = it.layoutParams.height / 10
                it.setPadding(padding, it.paddingTop, padding, it.paddingBottom)

                val textElement = it.findViewById<RenvoriaStrokeTextView>(R.id.elementText)
                textElement?.apply {
                    text = element.word
                    // Only when the theme has choice colors is the stroke turned off, and the text
                    // color then follows the element's background color.
                    theme?.choiceColors?.let { colors ->
                        if (colors.isNotEmpty()) {
                            enableStroke = false
                            setTextColorBasedOnBackgroundColor(element.color)
                        }
                    }
                }

                it
            }

    private fun measureText(s: String, paint: Paint): SizeF {
        val bounds = Rect()
        // Width comes from the tight glyph bounds. Height is the font spacing rounded up, so every
        // word measured with this paint has the same height.
        paint.getTextBounds(s, 0, s.length, bounds)
        return SizeF(
            bounds.width().toFloat(),
            ceil(paint.fontSpacing).toFloat()
        )
    }

    private fun buildWords(playerWrittenAnswer: String?): List<AnswerTextPair> {
        // In onboarding, an empty or missing player answer yields no words at all.
        if (playerWrittenAnswer.isNullOrEmpty()) return emptyList()

        val words = arrayListOf(
            "Answer",
            "Answer",
            "Answer",
            "Yet another answer",
            "Popular answer",
            "Example",
            "Example",
            "Word",
            "Word",
            "Two words",
            "Word-in-clouds",
            "Opinion",
            "Information"
        )
        // The player's answer is added five times, more than any sample word, which appears at
        // most three times.
        for (i in 0 until 5) words.add(playerWrittenAnswer)
        return words.map { AnswerTextPair(it, it) }
    }

    private fun pickColor(context: Context, colorIndex: Int, theme: RenvoriaTheme?): Int {
        // A negative index always gets gray.
        if (colorIndex < 0) return ContextCompat.getColor(context, R.color.gray6)
        // The index wraps modulo 4, so index 6 picks the theme's third color. A missing or
        // unparsable theme color falls back to the fixed palette, so index 6 then gives yellow3.
        theme?.choiceColors?.getOrNull(colorIndex % 4)?.let { parseColorOrNull(it) }?.let {
            return it.toInt()
        }
        return ContextCompat.getColor(
            context,
            when (colorIndex % 4) {
                0 -> R.color.blue2
                1 -> R.color.green2
                2 -> R.color.yellow3
                else -> R.color.red2
            }
        )
    }

    private fun applyScale() {
        if (elements != null) {
            val density = resources.displayMetrics.density

            // The view size is converted to dp to match the units of the element bounds.
            val layoutWidth = width / density
            val layoutHeight = height / density
            val elements = elements!!

            val scale = cloudLayout.scaleToFit(elements, layoutWidth, layoutHeight)
            scaleX = scale
            scaleY = scale

            for (i in 0 until childCount) {
                // Children beyond the number of elements keep their current translation.
                if (i >= elements.size) continue
                val element = getChildAt(i)
                element.translationX = (elements[i].bounds.left + 2f) * density * (if (isArabic()) -1 else 1)
                element.translationY = (elements[i].bounds.top + 2f) * density
            }
        }
    }

    private fun addLayoutListener() {
        setOnSizeChangedListener { _, _ ->
            applyScale()
        }
    }

    fun setData(
        currentPlayer: Player?,
        allPlayers: List<Player>?,
        questionIndex: Int,
        onboarding: Boolean,
        soundManager: SoundManager?,
        theme: RenvoriaTheme?,
        animationEnabled: Boolean
    ) {
        val currentPlayerAnswer = currentPlayer?.getAnswerTextPair(questionIndex)
        val textPairs = if (onboarding) buildWords(currentPlayerAnswer?.text)
                        else allPlayers?.getAnswerTextPairs(questionIndex, false) ?: emptyList()

        val answerRanking = textPairs.getAnswerRanking(10, currentPlayerAnswer)
        elements = cloudLayout.createCloud(answerRanking) { colorIndex ->
            pickColor(context, colorIndex, theme)
        }
        // The work is deferred until the view has a size, because applyScale divides width and
        // height by density.
        runWhenLaidOut {
            applyScale()
            // The size listener is registered only after the first scale, so later resizes rescale
            // the cloud.
            addLayoutListener()

            elements?.forEach { element ->
                val v = createElementView(element, theme)
                addView(v)

                if (animationEnabled) {
                    // The sound plays 100 ms after the element starts to appear.
                    v.postDelayed({ animateIn(v) }, element.delay)
                    postDelayed({ highlightElement(soundManager, element) }, element.delay + 100)
                } else {
                    // Even with no animation, showing is posted rather than done inline.
                    postDelayed({
                        showElement(v)
                    }, 0)
                }
            }
        }
    }

    private fun animateIn(element: View) {
        element.requestLayout()
        // The view starts at 1% size and overshoots to full size over 200 ms.
        element.scaleX = 0.01f
        element.scaleY = 0.01f
        element.makeVisible()
        element.animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(OvershootInterpolator()).start()
    }

    private fun highlightElement(soundManager: SoundManager?, element: WordCloudElement) {
        // Each element supplies its own sound type and pitch.
        soundManager?.playEffect(element.soundType, pitch = element.pitch)
    }

    private fun showElement(element: View) {
        element.requestLayout()
        element.makeVisible()
    }

}
