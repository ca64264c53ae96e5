/*
 * Holds no state and drives view animations for a game screen: scaling a view up to fit, sliding a
 * layout guideline, pulsing, 3D flips, staggered slide-ins, shaking, fades and colour tweens. Most
 * methods use the view's own ViewPropertyAnimator, so a later call on the same view replaces
 * earlier targets for the same properties. flipAfterDelay and slideInWithDelay stagger views by an
 * index in 300 ms steps. The ViewPropertyAnimator results start on their own at the next frame,
 * and the caller can still tune them; animateArgbColor returns a ValueAnimator the caller must
 * start.
 */
package app.ui2

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible

class ViewAnimator {

    // Scales the view up from its bottom center until it covers at least 75% of the given height
    fun scaleToFit(root: View, height: Int): Float {
        val finalScale: Float
        if (root.height < 0.75f * height) {
            root.pivotX = (root.width / 2).toFloat()
            root.pivotY = root.height.toFloat()

            // Example: height 1000 and root.height 500 give 750 / 500 = 1.5. The pivot set above
            // keeps the bottom edge fixed while the view grows. The returned value is the target
            // scale, reached after 150 ms; 1 means nothing was animated.
            finalScale = height * 0.75f / root.height
            root.animate()
                .setDuration(150L)
                .scaleX(finalScale)
                .scaleY(finalScale)
            return finalScale
        }
        return 1f
    }

    /**
     * Eases the guideline from 75% to 90% of its parent over 500 ms and writes the new percent on
     * every frame.
     */
    fun animateGuideline(answerSpaceGuideline: Guideline) {
        ValueAnimator.ofFloat(ANIM_GUIDELINE_START_PERCENT, ANIM_GUIDELINE_END_PERCENT).run {
            duration = ANIM_GUIDELINE_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                updateGuidelinePercent(answerSpaceGuideline, animation)
            }
            start()
        }
    }

    private fun updateGuidelinePercent(
        answerSpaceGuideline: Guideline,
        animation: ValueAnimator
    ) {
        (answerSpaceGuideline.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                // The params are assigned back to the guideline because that assignment triggers a
                // new layout, so the changed percent takes effect.
                guidePercent = animation.animatedValue as Float
            }
            .also { params ->
                answerSpaceGuideline.layoutParams = params
            }
    }

    /**
     * X always grows by 15%. Y grows by the width plus twice the larger vertical margin, divided
     * by the width: width 100 and margins 10 give 120 / 100 = 1.2.
     */
    fun pulse(root: View) {
        val margin = ((root.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
            .coerceAtLeast((root.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)

        root.animate()
            .setStartDelay(0)
            .scaleX(1.15f)
            .scaleY(((root.width + margin * 2).toFloat() / root.width))
            .setDuration(150L)
            .start()
    }

    /**
     * A null view is ignored; otherwise the view returns to natural scale over 300 ms.
     */
    fun resetScale(view: View?) {
        if (view == null) return
        view.animate()
            .setStartDelay(0)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300L)
            .start()
    }

    fun flipAfterDelay(
        view: View,
        index: Int,
        startAction: () -> Unit,
        midAnimationAction: () -> Unit,
        endAction: () -> Unit
    ) {
        // The delay is (2 * index + 3) * 300 ms, so index 0 waits 900 ms and index 1 waits 1500
        // ms. Each flip starts 600 ms after the previous one, which is one full two-half flip.
        view.postDelayed({
            animateFlip(view, startAction, midAnimationAction, endAction)
        }, ((index * 2) + 3) * 300L)
    }

    private fun animateFlip(
        view: View,
        startAction: () -> Unit,
        midAnimationAction: () -> Unit,
        endAction: () -> Unit
    ) {
        // Any running animation is dropped so the flip starts from the view's current state.
        view.animate().cancel()

        // A camera distance scaled by density and width reduces perspective distortion while the
        // view is rotated near edge-on.
        val scale = view.resources.displayMetrics.density * 7f
        view.cameraDistance = view.width * scale
        // The first half accelerates to -89.5° and 75% size. It starts by itself at the next
        // frame.
        view.animate()
            .rotationX(-89.5f)
            .scaleX(0.75f)
            .scaleY(0.75f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(300L)
            .withStartAction {
                startAction.invoke()
            }
            .withEndAction {
                // The view jumps to the opposite side, so the second half swings back to 0 as if
                // it had turned over. midAnimationAction runs while the view is edge-on, which
                // hides any content swap.
                view.rotationX = 89.5f
                midAnimationAction.invoke()
                view.animate()
                    .rotationX(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        endAction()
                    }
            }
    }

    /**
     * The view starts transparent, two of its heights below its place. Index 0 starts after 300 ms
     * and index 2 after 900 ms.
     */
    fun slideInWithDelay(root: View, index: Int): ViewPropertyAnimator {
        root.isVisible = true
        root.alpha = 0f
        root.translationY = 2f * root.height

        return root.animate()
            .setStartDelay((index + 1) * 300L)
            .setDuration(300L)
            .alpha(1f)
            .translationY(0f)
    }

    fun animateArgbColor(duration: Long, fromColor: Int, toColor: Int, onUpdate: (Int) -> Unit): ValueAnimator {
        // Once the caller starts it, onUpdate receives each interpolated ARGB int after a 150 ms
        // start delay.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        animator.startDelay = 150L
        animator.duration = duration
        animator.addUpdateListener { onUpdate(it.animatedValue as Int) }
        return animator
    }

    /**
     * Returns translation, scale and rotation to neutral over 500 ms; rotationX is not touched
     * here.
     */
    fun resetView(root: View): ViewPropertyAnimator {
        return root.animate()
            .translationX(0f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .rotation(0f)
            .setDuration(500L)
    }

    fun startShake(getApplicableViews: () -> Iterable<View>): ValueAnimator {
        // Infinite and never stopped here, so the caller must cancel the returned animator; the
        // lambda is re-read every frame so the set of views may change.
        return ValueAnimator.ofFloat(-8f, 8f).apply {
            duration = 600L
            addUpdateListener {
                getApplicableViews().forEach { view ->
                    view.rotation = it.animatedValue as Float
                }
            }
            // Reversing between -8 and 8 degrees every 600 ms makes the views rock back and forth.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE

            start()
        }
    }

    fun fadeIn(root: View, duration: Long) {
        // Cancelling first stops a pending fade from overriding the alpha reset below. The fade
        // starts 150 ms later.
        root.animate().cancel()
        root.alpha = 0f

        root.animate().run {
            setStartDelay(150)
            setDuration(duration)
            alpha(1f)
        }
    }

    private companion object {
        const val ANIM_GUIDELINE_START_PERCENT = 0.75f
        const val ANIM_GUIDELINE_END_PERCENT = 0.9f
        const val ANIM_GUIDELINE_DURATION = 500L
    }
}
