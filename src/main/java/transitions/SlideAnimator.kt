package transitions

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import kotlin.math.abs

/**
 * This class allows to easily start slide in and slide out animations with customizable
 * duration, easing, distance, direction and fade effect.
 */
object SlideAnimator {
    /**
     * Specifies the direction of the slide out/in animation.
     */
    enum class SlideDirection {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Starts an animation to transfer the specified [view]
     * into the active area of hierarchy.
     *
     *
     * Before triggering the progress animation, this method translates the view
     * horizontally or vertically by the specified distance without any animation,
     * unless it is already offset within that distance on the expected side.
     *
     *
     * When [fade] is `false` (default), the alpha and visibility of the target view
     * are left untouched.
     *
     * When [fade] is `true`, the target view is made visible and its alpha is animated to 1.
     * Nothing happens if the view is already visible and fully opaque.
     *
     *
     * If [endAction] is specified, calls [Runnable.run] where it is executed
     * as soon as the animation is completed.
     *
     * @param view target view.
     * @param direction specifies the direction of the slide in animation.
     * @param distance an absolute distance from where a view should appear.
     * @param duration animation duration (milliseconds).
     * @param fade specifies whether alpha animation is used.
     * @param interpolator an interpolator for the animation.
     * @param endAction an action to be run when the animation has ended.
     * @throws IllegalArgumentException if [duration] is equal or less than zero,
     * or [distance] is a negative value.
     */
    fun slideIn(
        view: View,
        direction: SlideDirection,
        distance: Int,
        duration: Int = 200,
        fade: Boolean = false,
        interpolator: Interpolator = DecelerateInterpolator(),
        endAction: Runnable? = null
    ) {
        require(distance >= 0) { "Distance must be greater than or equal to zero" }
        require(duration > 0) { "Duration must be greater than zero" }
        // Removes all running animation listeners that can interrupt this one.
        view.animate().setListener(null)
        // Cancels the ongoing animation to start this one.
        view.animate().cancel()
        // This check comes before any offset is applied. A view that is already visible and fully
        // opaque keeps its position, no animation starts, and endAction is not run.
        if (fade) {
            if (view.visibility == View.VISIBLE && view.alpha == 1f) {
                return
            }
            // Make sure we immediately change visibility.
            view.visibility = View.VISIBLE
        }
        when (direction) {
            SlideDirection.LEFT -> {
                // Offsets in (0, distance] are kept as they are. A slide in interrupted at
                // translationX 40 of 100 continues from there instead of jumping back to the edge.
                // When the view is repositioned with fade, its alpha is reset to 0; when it is
                // kept, its current alpha remains.
                if (view.translationX <= 0 || view.translationX > distance) {
                    setOffsetX(view, distance, if (fade) 0f else null)
                }
                animateInX(view, distance, duration, fade, interpolator, endAction)
            }
            SlideDirection.RIGHT -> {
                // This mirrors LEFT: the view enters from the negative side, so the offsets that
                // are kept lie in [-distance, 0).
                if (view.translationX >= 0 || view.translationX < -distance) {
                    setOffsetX(view, -distance, if (fade) 0f else null)
                }
                animateInX(view, distance, duration, fade, interpolator, endAction)
            }
            SlideDirection.UP -> {
                // The view enters from below (positive translationY), so the offsets that are kept
                // lie in (0, distance].
                if (view.translationY <= 0 || view.translationY > distance) {
                    setOffsetY(view, distance, if (fade) 0f else null)
                }
                animateInY(view, distance, duration, fade, interpolator, endAction)
            }
            SlideDirection.DOWN -> {
                // The view enters from above, so the offsets that are kept lie in [-distance, 0).
                if (view.translationY >= 0 || view.translationY < -distance) {
                    setOffsetY(view, -distance, if (fade) 0f else null)
                }
                animateInY(view, distance, duration, fade, interpolator, endAction)
            }
        }
    }

    /**
     * Starts an animation to transfer the specified [view]
     * out of the active area of hierarchy.
     *
     * Before triggering the progress animation, this method translates the view
     * back to its original position without any animation, unless it is already
     * offset within the distance on the expected side.
     *
     *
     * When [fade] is `true`, the target view will have animated alpha to 0,
     * and its final visibility will be [visibility].
     * Nothing happens if the view is not visible.
     *
     *
     * If [endAction] is specified, calls [Runnable.run] where it is executed
     * as soon as the animation is completed.
     *
     * @param view target view.
     * @param direction specifies the direction of the slide out animation.
     * @param distance an absolute distance from where a view should leave.
     * @param duration animation duration (milliseconds).
     * @param fade specifies whether alpha animation is used.
     * @param visibility view visibility which will be final if [fade] is `true`,
     * one of [View.VISIBLE], [View.INVISIBLE], and [View.GONE].
     * @param endAction an action to be run when the animation has ended.
     * @throws IllegalArgumentException if [duration] is equal or less than zero,
     * or [distance] is a negative value.
     * @see slideIn
     */
    fun slideOut(
        view: View,
        direction: SlideDirection,
        distance: Int,
        duration: Int = 200,
        fade: Boolean = false,
        visibility: Int = View.INVISIBLE,
        endAction: Runnable? = null
    ) {
        require(distance >= 0) { "Distance must be greater than or equal to zero" }
        require(duration > 0) { "Duration must be greater than zero" }
        // Removes all running animation listeners that can interrupt this one.
        view.animate().setListener(null)
        // Cancels the ongoing animation to start this one.
        view.animate().cancel()
        // Only the fade variant stops when the view is not VISIBLE; without fade the slide runs
        // anyway. endAction is not run on this return.
        if (fade && view.visibility != View.VISIBLE) {
            // No actions should be performed since the view wasn't previously slide in
            // or it has been hidden after the last slide out animation.
            return
        }
        when (direction) {
            SlideDirection.LEFT -> {
                // Offsets in [-distance, 0] are kept. Anything else restarts from the origin at
                // full opacity, which gives the full duration.
                if (view.translationX > 0 || view.translationX < -distance) {
                    setOffsetX(view, 0, if (fade) 1f else null)
                }
                animateOutX(view, -distance, duration, fade, visibility, endAction)
            }
            SlideDirection.RIGHT -> {
                if (view.translationX < 0 || view.translationX > distance) {
                    setOffsetX(view, 0, if (fade) 1f else null)
                }
                animateOutX(view, distance, duration, fade, visibility, endAction)
            }
            SlideDirection.UP -> {
                if (view.translationY > 0 || view.translationY < -distance) {
                    setOffsetY(view, 0, if (fade) 1f else null)
                }
                animateOutY(view, -distance, duration, fade, visibility, endAction)
            }
            SlideDirection.DOWN -> {
                if (view.translationY < 0 || view.translationY > distance) {
                    setOffsetY(view, 0, if (fade) 1f else null)
                }
                animateOutY(view, distance, duration, fade, visibility, endAction)
            }
        }
    }

    /**
     * The duration scales with the remaining offset. With distance 100, translationX 50 and
     * duration 200, the animation takes 100 ms; a view already at 0 gets 0 ms.
     */
    private fun animateInX(
        view: View,
        distance: Int,
        duration: Int,
        fade: Boolean,
        interpolator: Interpolator,
        endAction: Runnable?
    ) {
        // Ensure an offset from 0 to 1 of the default duration value.
        val offset = abs(view.translationX / (distance * 1f))
        // Calculate the final duration, based on the offset applied before.
        // This way, an animation triggered lately will have a shorter time than the original.
        val finalDuration = (duration * offset).toInt()
        // Alpha animates to 1 from whatever value it has, which is 0 when slideIn has just
        // repositioned the view.
        if (fade) {
            createAnimator(view, finalDuration, interpolator)
                .translationX(0f)
                .alpha(1f)
                .withEndAction(endAction)
        } else {
            createAnimator(view, finalDuration, interpolator)
                .translationX(0f)
                .withEndAction(endAction)
        }
    }

    /**
     * Here distance is the signed target, negative for LEFT and UP. With target -100, translationX
     * -40 and duration 200, the offset is 0.6 and the animation takes 120 ms; starting from 0 it
     * takes the full 200 ms.
     */
    private fun animateOutX(
        view: View,
        distance: Int,
        duration: Int,
        fade: Boolean,
        visibility: Int,
        endAction: Runnable?
    ) {
        // Ensure an offset from 0 to 1 of the default duration value.
        val offset = abs((distance - view.translationX) / (distance * 1f))
        // Calculate the final duration, based on the offset applied before.
        // This way, an animation triggered lately will have a shorter time than the original.
        val finalDuration = (duration * offset).toInt()
        // Slide out always uses AccelerateInterpolator; slideOut accepts no interpolator.
        if (fade) {
            createAccelerateAnimator(view, finalDuration)
                .translationX(distance.toFloat())
                .alpha(0f)
                .withEndAction { hideAfterSlideX(view, visibility, endAction) }
        } else {
            createAccelerateAnimator(view, finalDuration)
                .translationX(distance.toFloat())
                .withEndAction { resetAfterSlideX(view, endAction) }
        }
    }

    /**
     * This runs only when the animation ends normally. A cancel from the next slideIn or slideOut
     * skips it and leaves the translation where it stopped, which the range checks then reuse.
     */
    private fun hideAfterSlideX(view: View, visibility: Int, endAction: Runnable?) {
        view.translationX = 0f
        view.visibility = visibility
        endAction?.run()
    }

    /**
     * Without fade the view snaps back to translation 0 at the end and its visibility is
     * untouched, so it reappears in place unless endAction hides it.
     */
    private fun resetAfterSlideX(view: View, endAction: Runnable?) {
        view.translationX = 0f
        endAction?.run()
    }

    private fun animateInY(
        view: View,
        distance: Int,
        duration: Int,
        fade: Boolean,
        interpolator: Interpolator,
        endAction: Runnable?
    ) {
        // Ensure an offset from 0 to 1 of the default duration value.
        val offset = abs(view.translationY / (distance * 1f))
        // Calculate the final duration, based on the offset applied before.
        // This way, an animation triggered lately will have a shorter time than the original.
        val finalDuration = (duration * offset).toInt()
        if (fade) {
            createAnimator(view, finalDuration, interpolator)
                .translationY(0f)
                .alpha(1f)
                .withEndAction(endAction)
        } else {
            createAnimator(view, finalDuration, interpolator)
                .translationY(0f)
                .withEndAction(endAction)
        }
    }

    private fun animateOutY(
        view: View,
        distance: Int,
        duration: Int,
        fade: Boolean,
        visibility: Int,
        endAction: Runnable?
    ) {
        // Ensure an offset from 0 to 1 of the default duration value.
        val offset = abs((distance - view.translationY) / (distance * 1f))
        // Calculate the final duration, based on the offset applied before.
        // This way, an animation triggered lately will have a shorter time than the original.
        val finalDuration = (duration * offset).toInt()
        if (fade) {
            createAccelerateAnimator(view, finalDuration)
                .translationY(distance.toFloat())
                .alpha(0f)
                .withEndAction { hideAfterSlideY(view, visibility, endAction) }
        } else {
            createAccelerateAnimator(view, finalDuration)
                .translationY(distance.toFloat())
                .withEndAction { resetAfterSlideY(view, endAction) }
        }
    }

    private fun hideAfterSlideY(view: View, visibility: Int, endAction: Runnable?) {
        view.translationY = 0f
        view.visibility = visibility
        endAction?.run()
    }

    private fun resetAfterSlideY(view: View, endAction: Runnable?) {
        view.translationY = 0f
        endAction?.run()
    }

    /**
     * view.animate() returns the view's single animator, so these settings replace those of any
     * earlier call. The animation starts on the next frame without an explicit start.
     */
    private fun createAnimator(
        view: View, duration: Int,
        interpolator: Interpolator
    ): ViewPropertyAnimator {
        return view.animate()
            .setInterpolator(interpolator)
            .setDuration(duration.toLong())
    }

    private fun createAccelerateAnimator(view: View, duration: Int): ViewPropertyAnimator {
        return view.animate()
            .setInterpolator(AccelerateInterpolator())
            .setDuration(duration.toLong())
    }

    /**
     * A null alpha leaves the view's alpha as it is; this is how the non-fade variants avoid
     * changing transparency.
     */
    private fun setOffsetX(view: View, offset: Int, alpha: Float?) {
        view.translationX = offset.toFloat()
        alpha?.run {
            view.alpha = alpha
        }
    }

    private fun setOffsetY(view: View, offset: Int, alpha: Float?) {
        view.translationY = offset.toFloat()
        alpha?.run {
            view.alpha = alpha
        }
    }
}
