package no.ixbevan.renvoria.android.ui.core

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.android.dpToPx
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment

/**
 * Animator that animates translationY and scale of BottomSheet fragments.
 */
object BottomSheetAnimator {
    /**
     * Animate up a bottom sheet fragment and bottom down the prior one in the stack.
     *
     * @param fragment The underlying fragment (non-dialog) owned by the sheet.
     * @param fromTranslationY The starting translation in the range 0..-1.
     */
    fun animateOut(fragment: Fragment, fromTranslationY: Float) {
        animateSheetOffset(fragment, fromTranslationY, -1f)
    }

    fun animateIn(fragment: Fragment) {
        animateSheetOffset(fragment, -1f, 0f)
    }

    /**
     * Only BottomSheetDialogFragment targets are transformed; any other fragment or null is
     * ignored.
     */
    fun applyProgress(fragment: Fragment?, progress: Float) {
        when (fragment) {
            is BottomSheetDialogFragment -> applyStackedTransform(fragment, progress, 1)
            else -> Unit
        }
    }

    /**
     * The transform is applied to the parent of the given fragment, so the sheet below moves while
     * this one enters or leaves.
     */
    private fun animateSheetOffset(fragment: Fragment, from: Float, to: Float) {
        val parentFragment = fragment.parentFragment
        ValueAnimator.ofFloat(from, to)
            .setDuration(400L)
            .apply {
                interpolator = DecelerateInterpolator(1f)
                addUpdateListener(AnimatorUpdateListener { updatedValue -> dispatchAnimationValue(parentFragment, updatedValue) })
            }.also {
                it.start()
            }
    }

    private fun dispatchAnimationValue(fragment: Fragment?, updatedValue: ValueAnimator) {
        applyProgress(fragment, updatedValue.animatedValue as Float)
    }

    /**
     * Each stacked level shrinks by 8%, moves up 32dp and adds 0.3 overlay alpha. At level 1 with
     * progress -0.5 the effective level is 0.5: scale 0.96, translation -16dp, alpha 0.15.
     */
    private fun applyStackedTransform(fragment: Fragment, progress: Float, level: Int) {
        fragment.view?.let { view ->
            val level = level + progress
            val newScale = 1f + (-0.08f) * level
            val newTy = (-32).dpToPx() * level

            view.scaleX = newScale
            view.scaleY = newScale
            view.translationY = newTy

            // Only BaseBottomSheetFragments get the overlay alpha animation
            if (fragment is BaseBottomSheetFragment<*>) {
                fragment.bottomSheetOverlay()?.apply {
                    val newAlpha = 0f + (0.3f) * level
                    // Clamped because deep stacks can push alpha past 1 and negative progress can
                    // push it below 0.
                    alpha = newAlpha.coerceIn(0f, 1f)
                }
            }
        }

        // Recursively apply transform to parent fragments
        fragment.parentFragment?.let { parent ->
            if (parent is BottomSheetDialogFragment) {
                // Each ancestor sheet gets one more level, so deeper sheets shrink further.
                applyStackedTransform(parent, progress, level + 1)
            }
        }
    }
}
