/*
 * Provides view entrance animations. bounceScaleIn starts a view animation at once. The two scale
 * helpers build property-animator sets that the caller must start, and overshootSlideIn builds and
 * starts a horizontal slide. The scale helpers keep the view at alpha 0 until their set begins and
 * then show it.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import app.android.makeVisible

fun View.bounceScaleIn(
  duration: Long = 800,
  pivotX: Float = 0.5f,
  pivotY: Float = 0.5f,
  startOffset: Long = 0
) {
  val scaleAnimation =
      ScaleAnimation(
          0f,
          1f,
          0f,
          1f,
          Animation.RELATIVE_TO_SELF,
          pivotX,
          Animation.RELATIVE_TO_SELF,
          pivotY,
      )
  // ScaleAnimation changes only how the view is drawn, not its scale properties. fillAfter keeps
  // it drawn at full size after the animation ends instead of snapping back to scale 0.
  scaleAnimation.fillAfter = true
  scaleAnimation.duration = duration
  scaleAnimation.startOffset = startOffset
  scaleAnimation.interpolator = BounceInterpolator()
  this.startAnimation(scaleAnimation)
}

fun View.animateScaleUp(
    duration: Long = 800,
    startScaleX: Float = 3.0f,
    startScaleY: Float = 3.0f,
): AnimatorSet {

  // Alpha 0 keeps the view from showing at normal size before the returned set is started. The
  // start listener restores alpha 1 when the set begins.
  this.makeVisible().alpha = 0F

  // Create scale up animation
  val scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", startScaleX, 1f)
  val scaleUpY = ObjectAnimator.ofFloat(this, "scaleY", startScaleY, 1f)
  val animatorSet = AnimatorSet()
  animatorSet.playTogether(scaleUpX, scaleUpY)
  animatorSet.addListener(
      object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          alpha = 1F
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
      }
  )
  animatorSet.duration = duration
  return animatorSet
}

fun View.animateScaleFromZero(
    duration: Long = 800,
    startScaleX: Float = 0.0f,
    startScaleY: Float = 0.0f,
): AnimatorSet {
  // This repeats the hiding step of animateScaleUp, so the view does not flash at full size before
  // growing from zero.
  this.makeVisible().alpha = 0F

  // Create scale from 0 animation
  val scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", startScaleX, 1f)
  val scaleUpY = ObjectAnimator.ofFloat(this, "scaleY", startScaleY, 1f)
  val animatorSet = AnimatorSet()
  animatorSet.playTogether(scaleUpX, scaleUpY)
  animatorSet.addListener(
      object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          alpha = 1F
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
      }
  )
  animatorSet.duration = duration
  return animatorSet
}

fun View.overshootSlideIn(
    duration: Long,
    toBoundX: Float,
    onAnimationStart: () -> Unit,
    onAnimationEnd: () -> Unit
) {

  // Create animator for slide in
  val slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", (-width).toFloat(), toBoundX - width)
  // The slide runs from one width left of the resting place to toBoundX minus the width, so width
  // 300 and toBoundX 300 give -300 to 0. Before layout, width is 0 and the slide starts from 0.
  slideInAnimator.apply {
    this.duration = duration

    this.interpolator = OvershootInterpolator()
    this.addListener(
        object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {
            onAnimationStart()
          }

          override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd()
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationRepeat(animation: Animator) {}
        }
    )
    start()
  }
}
