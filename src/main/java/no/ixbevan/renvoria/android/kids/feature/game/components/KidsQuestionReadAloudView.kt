/*
 * A read-aloud prompt view with a text bubble, a speech-bubble notch, an animated avatar and a
 * read-aloud indicator. setReadAloud switches between a talking state and an idle state, and it
 * skips calls that repeat the current value. Every idle entry, including the one in init, flips a
 * companion-level flag, so the idle animation alternates across all instances. applyTextLayout
 * reshapes the bubble into a card by rewiring constraints, and setCelebrating swaps in the
 * celebrating avatar.
 */
package no.ixbevan.renvoria.android.kids.feature.game.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.renvoria.kids.R
import app.ui.binding.ReadAloudBinding
import app.api.cancelLoadingAnimation
import app.api.loadAnimationAsset
import app.api.loadFromAsset
import app.api.restartAnimation
import app.ui.buildHtmlText
import app.android.fadeOut
import app.android.hide
import app.android.makeVisible
import app.android.setBackgroundTintRes

class KidsQuestionReadAloudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ReadAloudBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the last value passed to setReadAloud. It starts false to match the idle state shown
     * by init, so a first setReadAloud(false) does nothing.
     */
    private var readAloud = false

    init {
        // The indicator is loaded once here; after that, showTalking and showIdle only play,
        // restart or hide it.
        binding.readAloudIndicatorView.loadFromAsset("animations/kids/read-aloud-indicator.json", false)
        showIdle()
    }

    /**
     * This pauses the animations in place without touching readAloud, so a later setReadAloud with
     * the same value is ignored and does not restart them.
     */
    fun pauseAnimations() {
        binding.avatarView.pauseAnimation()
        binding.readAloudIndicatorView.pauseAnimation()
    }

    fun applyTextLayout() {
        binding.textView.setBackgroundResource(R.drawable.shape_rounded_corners_16dp)
        binding.textView.setBackgroundTintRes(R.color.white)
        binding.speechBubbleNotch.hide()
        // The current constraints are cloned first so that views not named here keep theirs. In
        // ConstraintSet, side 3 is TOP, 4 is BOTTOM, 6 is START, 7 is END, and 0 is the parent id.
        // The text is pinned to all four parent sides with a top margin, while the avatar is
        // pinned to top, start and end with its bottom constraint removed.
        ConstraintSet().apply {
            clone(binding.root)
            connect(R.id.textView, 6, 0, 6, 0)
            connect(R.id.textView, 7, 0, 7, 0)
            connect(R.id.textView, 4, 0, 4, 0)
            connect(R.id.textView, 3, 0, 3, resources.getDimensionPixelSize(R.dimen.kids_read_aloud_slide_text_top_margin))
            connect(R.id.avatarContainerView, 6, 0, 6, 0)
            connect(R.id.avatarContainerView, 7, 0, 7, 0)
            connect(R.id.avatarContainerView, 3, 0, 3, 0)
            clear(R.id.avatarContainerView, 4)
            applyTo(binding.root)
        }
    }

    /**
     * True fades the text and notch out, and false hides them at once. Neither branch changes
     * readAloud or the indicator.
     */
    fun setCelebrating(celebrating: Boolean = true) {
        if (celebrating) {
            binding.textView.fadeOut()
            binding.speechBubbleNotch.fadeOut()
        } else {
            binding.textView.visibility = View.GONE
            binding.speechBubbleNotch.visibility = View.GONE
        }
        binding.avatarView.cancelLoadingAnimation()
        binding.avatarView.loadAnimationAsset("animations/kids/woodchuck_celebrating.json")
    }

    fun setReadAloud(value: Boolean) {
        if (readAloud == value) return
        readAloud = value
        if (value) {
            showTalking()
        } else {
            showIdle()
        }
    }

    fun setText(text: String) {
        // The string is built into HTML using the text view's own context and paint, then handed
        // to the LaTeX-aware setter.
        binding.textView.setTextWithLatexSupport(text.buildHtmlText(binding.textView.context, binding.textView.paint))
    }

    private fun showTalking() {
        binding.readAloudIndicatorView.also { it.makeVisible() }.playAnimation()
        binding.avatarView.loadAnimationAsset("animations/kids/woodchuck_talking.json")
    }

    private fun showIdle() {
        // The flag flips before the asset is chosen. It starts true, so the first showIdle in the
        // process loads v2, the next loads v1, and so on, counting calls from every instance.
        idleVariantToggle = !idleVariantToggle
        binding.readAloudIndicatorView.restartAnimation()
        binding.readAloudIndicatorView.hide()
        binding.avatarView.loadAnimationAsset(
            if (idleVariantToggle) {
                "animations/kids/woodchuck_idle_v1.json"
            } else {
                "animations/kids/woodchuck_idle_v2.json"
            },
        )
    }

    companion object {
        // Alternates between the two idle animations across views
        private var idleVariantToggle = true
    }
}
