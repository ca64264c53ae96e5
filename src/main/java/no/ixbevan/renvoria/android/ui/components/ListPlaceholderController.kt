/*
 * Animates every registered shimmer layout in step from one looping value animator. Each run waits
 * 750 ms, then feeds a 0 to 1 progress to each layout in the set over 500 ms. The restart listener
 * starts it again on end, so the cycle repeats until stop cancels it. Layouts may be added or
 * removed while it runs.
 */
package no.ixbevan.renvoria.android.ui.components

import android.animation.Animator
import android.animation.ValueAnimator

class ListPlaceholderController {

    private val shimmerLayouts = mutableSetOf<ShimmerLayout>()

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        startDelay = 750L
        duration = 500L
        addUpdateListener { animation ->
            shimmerLayouts.forEach { layout ->
                layout.setMaskProgress(animation.animatedValue as Float)
            }
        }
        // Android calls onAnimationCancel before onAnimationEnd, so the flag lets a cancel stop
        // the loop. It is reset on that end, so a later start loops again.
        addListener(RestartOnEndListener(this))
    }

    fun addShimmerLayout(layout: ShimmerLayout) {
        shimmerLayouts.add(layout)
    }

    fun removeShimmerLayout(layout: ShimmerLayout) {
        shimmerLayouts.remove(layout)
    }

    fun start() {
        animator.start()
    }

    fun stop() {
        animator.cancel()
    }

    /**
     * Animator listener for restarting the animation when the animation ends.
     */
    class RestartOnEndListener(private val animator: ValueAnimator) : Animator.AnimatorListener {

        private var canceled = false

        override fun onAnimationRepeat(animation: Animator) { /* Do nothing */ }
        override fun onAnimationEnd(animation: Animator) {
            if (canceled) {
                canceled = false
            } else {
                animator.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }
        override fun onAnimationStart(animation: Animator) { /* Do nothing */ }
    }
}
