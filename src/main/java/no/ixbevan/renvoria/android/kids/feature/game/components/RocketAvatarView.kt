/*
 * A rocket view that combines an exhaust animation with an avatar. The first launch plays a
 * liftoff animation, and a one-shot end listener then switches the exhaust to a looping
 * progression animation; later launches load progression directly. Opponent mode suppresses avatar
 * playback, swaps the rocket image in setAvatarAsset and uses the stored offsets in applyParallax.
 * asOpponent must therefore be called before setAvatarAsset for the image to change.
 */
package no.ixbevan.renvoria.android.kids.feature.game.components

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvoria.kids.R
import app.ui.binding.KidsRocketBinding
import app.api.addAnimationEndListener
import app.api.loadAnimationAsset
import app.api.loadFromAsset
import app.api.restartAnimation
import kotlin.math.min

class RocketAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: KidsRocketBinding = KidsRocketBinding.inflate(LayoutInflater.from(context), this, true)
    private var liftoffStarted: Boolean = false
    private var opponent: Boolean = false
    private var baseOffset: Float = 0f
    private var scrollOffset: Float = 0f

    val totalOffset: Float get() = baseOffset + scrollOffset

    /**
     * The previous scrollOffset is folded into baseOffset and the argument becomes the new
     * scrollOffset. For example, updateOffset(0.2) and then updateOffset(0.5) leave base 0.2 and
     * scroll 0.5, so totalOffset is 0.7.
     */
    fun updateOffset(newBase: Float) {
        baseOffset += scrollOffset
        scrollOffset = newBase
    }

    val isOpponent: Boolean get() = opponent

    /**
     * This is a one-way switch that returns the same view so calls can be chained.
     */
    fun asOpponent(): RocketAvatarView {
        opponent = true
        return this
    }

    fun launch() {
        if (liftoffStarted) {
            binding.exhaustView.loadAnimationAsset("animations/kids/rocket_progression.json")
        } else {
            liftoffStarted = true
            binding.exhaustView.loadAnimationAsset("animations/kids/rocket_liftoff.json")
            // The listener is passed on so that playProgressionAnimation can remove it after the
            // liftoff ends.
            binding.exhaustView.addAnimationEndListener { playProgressionAnimation(it) }
        }
        if (!opponent) {
            binding.avatarView.playAnimation()
        }
    }

    fun hideAvatars() {
        binding.exhaustView.restartAnimation()
        binding.avatarView.restartAnimation()
    }

    /**
     * A player rocket moves by -direction * min(0.3, offsetY). An opponent instead adds the excess
     * above 0.3 and scales only scrollOffset by maxOffsetPx. For example, with offsetY 0.5, base
     * 10, scroll 0.2, max 100 and direction 1, the result is -(10 + 20) + 0.2 = -29.8.
     */
    fun applyParallax(offsetY: Float, maxOffsetPx: Float, direction: Int) {
        val maxPhysicalOffset = min(MAX_PHYSICAL_SCROLL_OFFSET, offsetY)
        val remainder = maxOf(0f, offsetY - maxPhysicalOffset)
        translationY = if (opponent) (-(baseOffset + scrollOffset * maxOffsetPx) + remainder) * direction else direction * -maxPhysicalOffset
    }

    fun setAvatarAsset(assetPath: String) {
        binding.avatarView.loadFromAsset(assetPath, false)
        if (opponent) {
            binding.rocket.setImageResource(R.drawable.kids_rocket_opponent)
        }
    }

    private fun playProgressionAnimation(listener: Animator.AnimatorListener) {
        // A repeat count of -1 is the infinite-repeat value, so the progression animation loops.
        binding.exhaustView.repeatCount = -1
        binding.exhaustView.loadAnimationAsset("animations/kids/rocket_progression.json")
        binding.exhaustView.removeAnimatorListener(listener)
    }

    companion object {
        /**
         * This cap uses the same units as offsetY in applyParallax.
         */
        private const val MAX_PHYSICAL_SCROLL_OFFSET = 0.3f
    }
}
