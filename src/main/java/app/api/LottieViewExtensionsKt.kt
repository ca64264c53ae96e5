/*
 * Extension helpers for LottieAnimationView that load assets, control playback and slide the view
 * across the screen. Asset loading and cancellation go through AnimationHelper. The exception is
 * loadFromAsset, which uses LottieCompositionFactory directly and applies the composition
 * asynchronously once it loads.
 */
package app.api

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import app.device.ScreenUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import app.lottie.queue.AnimationHelper

fun LottieAnimationView.addAnimationEndListener(callback: (animatorListener: Animator.AnimatorListener) -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Passes the listener itself so the callback can remove it from the view.
            callback(this)
        }
    })
}

fun LottieAnimationView.animateTumbleweed() {
    loadAnimationAsset("tumbleweed.json", true)
    repeatCount = ObjectAnimator.INFINITE
    repeatMode = ObjectAnimator.RESTART

    // Waits for the first layout so width is known, then removes itself so the slide animator is
    // created only once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val screenWidth = ScreenUtils.getScreenWidthPx(resources)
            // Slides x from the screen's right edge minus a third of the view width to two thirds
            // of that width past the left edge, at constant speed and 5 ms per screen pixel. For
            // example, a 300 px view on a 1080 px screen moves from 980 to -200 over 5400 ms.
            val padding = (width / 3).toFloat()
            val objectAnimator = ObjectAnimator.ofFloat(
                this@animateTumbleweed, "x", screenWidth.toFloat() - padding, -padding * 2
            )
            objectAnimator.duration = (screenWidth * 5).toLong()
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.repeatCount = ObjectAnimator.INFINITE
            objectAnimator.start()
        }
    })
}

fun LottieAnimationView.cancelLoadingAnimation() {
    AnimationHelper.removeViewItems(this)
}

fun LottieAnimationView.loadFromAsset(value: String, playWhenAssetIsLoaded: Boolean = true) {
    val animationFactory = LottieCompositionFactory.fromAsset(context, value)
    // The composition arrives asynchronously, so setComposition and the optional play happen after
    // this function returns.
    animationFactory.addListener {
        this.setComposition(it)
        if (playWhenAssetIsLoaded) {
            this.playAnimation()
        }
    }
}

fun LottieAnimationView.restartAnimation() {
    // Rewinds to frame 0 and then stops, leaving the first frame shown without playing it.
    frame = 0
    cancelAnimation()
}

fun LottieAnimationView.loadAnimationAsset(animationAssetName: String?, playWhenAssetIsLoaded: Boolean = true) {
    // A null asset name leaves the view unchanged.
    animationAssetName?.let {
        AnimationHelper.playAnimation(this, it, playWhenAssetIsLoaded)
    }
}

fun LottieAnimationView.setFrameRange(startFrame: String?, endFrame: String?) {
    try {
        // Resets to the full range first so a clamp from an earlier call does not linger. A marker
        // name that Lottie cannot find throws IllegalArgumentException, which is swallowed and
        // keeps whatever range was set before the failing call.
        setMinAndMaxProgress(0f, 1f)
        startFrame?.let { setMinFrame(it) }
        endFrame?.let { setMaxFrame(it) }
    } catch (e: IllegalArgumentException) {
    }
}
