/*
 * Keeps a target view above the bottom inset by shifting animatingView up through translationY,
 * bottom padding, or padding plus ScrollView scroll. The shift is however much the inset plus
 * offset exceeds the gap below the target. When isAndroid11OrLater() is true, the shift follows
 * the IME animation: onStart computes pendingTranslation from the final inset, onProgress scales
 * it by the animation fraction, and onEnd clears it if the IME is hidden. Otherwise a global
 * layout listener applies the shift in one step. An inset listener snaps the shift when insets
 * change outside an animation, and detach removes every registration.
 */
package app.insets2

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.android.addInsetListener
import app.android.dpToPxRounded
import app.android.getBottomInset
import app.android.isAndroid11OrLater
import app.android.removeInsetListener
import app.ui.getScreenPosition
import app.ui.setPaddingBottom
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max
import app.android.DimensionUtils.dpToPxRounded

class InsetsAnimationCallback(
    private val rootView: View,
    private val animatingView: View,
    private val offset: Int = dpToPxRounded(32),
    private val animationMode: AnimationMode = AnimationMode.TRANSLATION_Y,
    private val applyOnAttach: Boolean = true

) : WindowInsetsAnimationCompat.Callback
    (WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
    
    private      var targetChanged   = false
    private      var layoutListener : ViewTreeObserver.OnGlobalLayoutListener? = null
    private      var startTranslation = 0f
    private      var pendingTranslation = 0f
    private      var animationState = AnimationState.NONE
    private      var targetView: View = animatingView
    // Stored once, so that the same reference is passed to both addInsetListener and
    // removeInsetListener.
    private val  insetsCallback       = this::onApplyInsets
    
    init {
        if (isAndroid11OrLater()) {
            if (applyOnAttach) ViewCompat.setWindowInsetsAnimationCallback(
                rootView, this
            )
        } else {
            registerLayoutListener()
        }
        
        rootView.addInsetListener(insetsCallback)
    }

    enum class AnimationMode {
        TRANSLATION_Y,
        PADDING_BOTTOM,
        PADDING_BOTTOM_AND_SCROLL
    }

    enum class AnimationState {
        NONE,
        PREPARING,
        ANIMATING
    }

    private fun registerLayoutListener() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(getLayoutListener())
    }

    private fun computeTargetTranslation(): Float {
        // Gap from the target's bottom to the root's bottom, using getScreenPosition y values: a
        // root at y=0 with height 2000 and a target at y=1500 with height 200 give 300.
        val offset = rootView.getScreenPosition().y + (rootView.height - (targetView.getScreenPosition().y + targetView.height))
        return offset.toFloat()
    }

    private fun getLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        if (layoutListener == null) {
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener { 
                onGlobalLayout()
            }
        } 
       
        return layoutListener!!
    }

    private fun onGlobalLayout() {
        try {
            if (!isImeVisible()) {
                setTranslation(0f)
            } else {
                when (animationMode) {
                    // Once a shift is in place, later layout passes keep it instead of recomputing
                    // it from a layout that already includes it.
                    AnimationMode.TRANSLATION_Y -> if (animatingView.translationY != 0f) return
                    AnimationMode.PADDING_BOTTOM -> if (animatingView.paddingBottom != 0) return
                    AnimationMode.PADDING_BOTTOM_AND_SCROLL -> if (animatingView.paddingBottom != 0) return
                }
                startTranslation = computeTargetTranslation()

                // Example: an inset of 800 plus an offset of 84 is 884; against a gap of 300 the
                // view shifts by -584, or gets 584 of padding.
                val TRANSLATION = (getInsetsBottom() + offset).toFloat()
                if (TRANSLATION > startTranslation) {
                    setTranslation(-(TRANSLATION - startTranslation))
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun isImeVisible(): Boolean {
        val insets = ViewCompat.getRootWindowInsets(animatingView)
        return insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    }

    private fun updateTranslation(i: Int) {
        startTranslation = computeTargetTranslation()
        if (animationMode == AnimationMode.PADDING_BOTTOM_AND_SCROLL) {
            // A target reaching below the root would give a negative gap; clamping stops that from
            // enlarging the padding.
            startTranslation = max(0f, startTranslation)
        }
        val TRANSLATION = (i + offset).toFloat()
        // While animating, pending is only replaced when a shift is needed, so it is not dropped
        // to 0 in the middle of an animation.
        if ((animationState != AnimationState.ANIMATING || TRANSLATION > startTranslation)) {
            pendingTranslation = if (TRANSLATION > startTranslation) -(TRANSLATION - startTranslation) else 0f
        }
    }

    private fun applyTranslation() {
        val translation = pendingTranslation
        updateTranslation(getInsetsBottom())
        if (pendingTranslation != translation) {
            setTranslation(pendingTranslation)
        }
    }

    private fun setTranslation(f: Float) {
        when (animationMode) {
            AnimationMode.TRANSLATION_Y -> animatingView.setTranslationY(f.toFloat())
            AnimationMode.PADDING_BOTTOM -> animatingView.setPaddingBottom(-f.toInt())
            AnimationMode.PADDING_BOTTOM_AND_SCROLL -> {
                animatingView.setPaddingBottom(-f.toInt())
                if (rootView is ScrollView) {
                    // Scrolls by half the size of the shift; toInt truncates, so -584.7 gives a
                    // padding of 584 and a scroll of 292.
                    rootView.scrollTo(0, abs(f.toInt()) / 2)
                }
            }
        }
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
        // Resets only if the keyboard ended up hidden, and returns to NONE so that onApplyInsets
        // resumes snapping.
        if (!isImeVisible()) setTranslation(0f)
        animationState = AnimationState.NONE
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
        // Only NONE moves to PREPARING, so a second animation preparing doesn't demote ANIMATING.
        if (animationState == AnimationState.NONE) {
            animationState = AnimationState.PREPARING
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat, 
        runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {

        if (pendingTranslation != 0f) {
            val imeAnimation = runningAnimations.firstOrNull { (it.typeMask and WindowInsetsCompat.Type.ime()) != 0 } ?: return insets
            // A zero fraction would set a zero shift, so that frame is skipped.
            if (imeAnimation.interpolatedFraction == 0f) return insets
            // Showing scales the shift up and hiding scales it down: with pending -584 and a
            // fraction of 0.25, showing gives -146 and hiding gives -438.
            val fraction = if(isImeVisible()) imeAnimation.interpolatedFraction else abs(1 - imeAnimation.interpolatedFraction)
            setTranslation(pendingTranslation * fraction)
        }
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ) : WindowInsetsAnimationCompat.BoundsCompat {
        // upperBound.bottom is the inset when fully shown, so the shift is computed against the
        // final inset before any frames arrive.
        updateTranslation(bounds.upperBound.bottom)
        animationState = AnimationState.ANIMATING
        return bounds
    }

    fun detach() {
        layoutListener?.let { rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        if (isAndroid11OrLater()) ViewCompat.setWindowInsetsAnimationCallback(rootView, null)
        rootView.removeInsetListener(insetsCallback)
    }

    fun getInsetsBottom() = ViewCompat.getRootWindowInsets(animatingView)?.getBottomInset() ?: 0
    
    fun attach() {
        // Registers the animation callback, for use when applyOnAttach was false or after detach.
        if (isAndroid11OrLater()) ViewCompat.setWindowInsetsAnimationCallback(rootView, this)
    }
    
    fun setTarget(view: View) {
        targetView = view
        targetChanged = true
    }
    
    private fun onApplyInsets(insets: WindowInsetsCompat, offset: Int, zeroPadding: Int) {
        // Insets changes are applied directly only while no animation is running, so they don't
        // fight onProgress.
        if (animationState == AnimationState.NONE) {
            applyTranslation()
        }
    }
}
