/*
 * Drives a rocket race screen with three rocket views: the player's rocket and two opponents.
 * currentProgress holds the race position across calls, so each animateRockets starts where the
 * last one ended and moves the backdrop and all rockets over three seconds. Opponents also get a
 * random extra offset that is capped so they never pass the new progress. showAvatars fills the
 * rockets with reaction assets, and animateOut moves the player's rocket and the score off the
 * top.
 */
package app.kids.game

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.android.makeVisible
import app.api.findHappyReaction
import no.ixbevan.renvoria.android.avatars.model.Reaction
import app.ui.binding.RocketGameBinding
import kotlin.math.max
import kotlin.random.Random
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.kids.feature.game.components.RocketAvatarView

class RocketAvatarPresenter(private val binding: RocketGameBinding) {

    /**
     * Builds a new list in the fixed order player, opponent 1, opponent 2 on every access.
     */
    private val rocketViews: List<RocketAvatarView> get() = listOf(
        binding.rocketMeView,
        binding.rocketOpponent1View,
        binding.rocketOpponent2View
    )

    private var currentProgress: Float = 0f

    fun animateOut(scoreView: View) {
        // Moving up by the root's full height puts the views fully above the screen; opponent
        // rockets are not moved.
        val distance = -binding.root.height.toFloat()
        with(binding.rocketMeView.animate()) {
            translationY(distance)
            duration = 300
            startDelay = 200
            interpolator = AccelerateInterpolator()
            start()
        }
        with(scoreView.animate()) {
            translationY(distance)
            duration = 300
            startDelay = 200
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    fun animateRockets(distance: Float, unitLength: Float) {
        val fromProgress = currentProgress
        val toProgress = currentProgress + distance
        ValueAnimator.ofFloat(fromProgress, toProgress).apply {
            this.duration = 3000
            this.addUpdateListener {
                currentProgress = it.animatedValue as Float
                // The backdrop trails the rockets by 0.3 and stays at 0 until progress passes 0.3.
                binding.rocketBackdropView.setScrollProgress(max(0f, currentProgress - 0.3f))
                rocketViews.forEach { rocketView ->
                    rocketView.applyParallax(currentProgress, it.animatedFraction, binding.container.height)
                }
            }
            start()
        }
        rocketViews.forEach {
            if (it.isOpponent) {
                // For example, with totalOffset 1.8, toProgress 2.0 and a candidate of 0.4, the
                // sum 2.2 is too large, so the offset becomes 0.2; an opponent already past
                // toProgress gets 0.
                val offset = computeOffset(unitLength).let { offsetCandidate ->
                    val newOffset = it.totalOffset + offsetCandidate
                    if (newOffset > toProgress) {
                        max(toProgress - it.totalOffset, 0f)
                    } else {
                        offsetCandidate
                    }
                }
                it.updateOffset(offset)
            }
            it.launch()
        }
    }

    fun showAvatars(currentReaction: Reaction?, randomAvatarLoader: ((reactionSet: ReactionSet?) -> Unit) -> Unit) {
        binding.root.makeVisible()
        // The reaction's value names its animation asset; without one the rocket keeps its avatar.
        currentReaction?.value?.let { binding.rocketMeView.setAvatarAsset(it) }
        // Each opponent asks the loader for a reaction set and uses its happy reaction's asset; a
        // null set or missing value leaves the avatar unchanged.
        loadRandomAvatar(binding.rocketOpponent1View.asOpponent(), randomAvatarLoader)
        loadRandomAvatar(binding.rocketOpponent2View.asOpponent(), randomAvatarLoader)
    }

    fun resetRockets() {
        rocketViews.forEach { it.hideAvatars() }
    }

    private fun loadRandomAvatar(
        opponentView: RocketAvatarView,
        loadRandomAvatarSetFn: ((reactionSet: ReactionSet?) -> Unit) -> Unit
    ) {
        loadRandomAvatarSetFn.invoke { reactionSet ->
            reactionSet?.findHappyReaction()?.value?.let { opponentView.setAvatarAsset(it) }
        }
    }

    // Random offset between half and the full base length
    private fun computeOffset(base: kotlin.Float): Float {
        val half = base / 2
        // nextFloat is below 1, so a base of 1.0 gives an offset from 0.5 up to just under 1.0.
        return half + Random.nextFloat() * half
    }

    companion object
}
