/*
 * Runs the splash transitions of the islands screen with ViewPropertyAnimator on views from the
 * binding. showSplash plays the Lottie animation and grows the island container into view.
 * hideSplash hides the Lottie view and slides the settings controls down and the clouds and
 * profiles up. animateLogoOut slides the clouds away and zooms and fades the whole root around the
 * logo. The callbacks run from animator end actions, which don't run if cancelAnimations stops
 * those animators first.
 */
package app.island

import android.view.View
import app.ui.binding.ActivityIslandsBinding

internal object SplashAnimations {

    fun showSplash(
        viewBinding: ActivityIslandsBinding,
        islandContainerScale: Float,
        onAnimationEnded: () -> Unit
    ) {
        viewBinding.fakeSplashScreen.visibility = View.GONE
        viewBinding.lottieAnimation.visibility = View.VISIBLE
        viewBinding.lottieAnimation.progress = 0f

        // The root is reset because animateLogoOut leaves it at scale 1.5 with alpha 0.
        viewBinding.root.apply {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
        }

        // These views may have been moved down by hideSplash or animateLogoOut, so they are
        // returned to their resting place.
        viewBinding.bottomCloudBackground.translationY = 0f
        viewBinding.profiles.translationY = 0f

        viewBinding.lottieAnimation.playAnimation()

        // The island starts at 30% size and invisible, then after 1000 ms grows over 1500 ms, so
        // the callback fires about 2.5 s after the call.
        viewBinding.islandContainer.apply {
            alpha = 0f
            scaleX = 0.3f
            scaleY = 0.3f
        }
        viewBinding.islandContainer.animate()
            .scaleX(islandContainerScale)
            .scaleY(islandContainerScale)
            .alpha(1f)
            .setStartDelay(1000)
            .setDuration(1500)
            .withEndAction {
                onAnimationEnded()
            }
    }

    fun hideSplash(
        viewBinding: ActivityIslandsBinding,
        onAnimationEnded: () -> Unit
    ) {
        animateViewsIn(viewBinding)
        viewBinding.lottieAnimation.visibility = View.GONE

        // Both views start one cloud-background height below their place. If the views aren't laid
        // out yet, that height is 0 and they only fade in.
        viewBinding.bottomCloudBackground.translationY = viewBinding.bottomCloudBackground.height.toFloat()
        viewBinding.bottomCloudBackground.alpha = 0f
        viewBinding.profiles.translationY = viewBinding.bottomCloudBackground.height.toFloat()
        viewBinding.profiles.alpha = 0f

        // Only the cloud animator carries the callback; profiles use the same 300 ms, so both
        // finish together.
        viewBinding.bottomCloudBackground
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .withEndAction {
                onAnimationEnded()
            }
            .start()
        viewBinding.profiles.animate().alpha(1f).translationY(0f).setDuration(300).start()
    }

    fun animateLogoOut(
        viewBinding: ActivityIslandsBinding,
        onAnimationEnded: () -> Unit
    ) {
        viewBinding.bottomCloudBackground.translationY = 0f
        viewBinding.profiles.translationY = 0f

        viewBinding.bottomCloudBackground.animate().translationY(viewBinding.bottomCloudBackground.height.toFloat()).setDuration(300).start()
        viewBinding.profiles.animate().translationY(viewBinding.bottomCloudBackground.height.toFloat()).setDuration(300).start()

        viewBinding.logo.let { logo ->
            viewBinding.root.apply {
                scaleX = 1f
                scaleY = 1f
                alpha = 1f
                // The pivot is set to the logo's centre so the zoom grows out of it; for example
                // left 100 and width 200 give pivotX 200.
                pivotX = (logo.left + logo.width / 2).toFloat()
                pivotY = (logo.top + logo.height / 2).toFloat()
            }

            // The 300 ms start delay lets the 300 ms cloud and profile slide-out finish before the
            // zoom begins.
            viewBinding.root
                .animate()
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0f)
                .setStartDelay(300)
                .setDuration(300)
                .withEndAction {
                    onAnimationEnded()
                }
                .start()
        }
    }

    /**
     * Cancels every animator this object starts, including the settings views animated in
     * hideSplash.
     */
    fun cancelAnimations(viewBinding: ActivityIslandsBinding) {
        viewBinding.islandContainer.animate().cancel()
        viewBinding.root.animate().cancel()
        viewBinding.bottomCloudBackground.animate().cancel()
        viewBinding.profiles.animate().cancel()
        viewBinding.settingsButton.animate().cancel()
        viewBinding.settingsBackground.animate().cancel()
    }

    private fun animateViewsIn(viewBinding: ActivityIslandsBinding) {
        // Both settings views are offset by the background's height, so they slide down as one
        // unit.
        viewBinding.settingsButton.translationY = -viewBinding.settingsBackground.height.toFloat()
        viewBinding.settingsButton.alpha = 0f
        viewBinding.settingsBackground.translationY = -viewBinding.settingsBackground.height.toFloat()
        viewBinding.settingsBackground.alpha = 0f

        viewBinding.settingsButton.animate().translationY(0f).alpha(1f).setDuration(300).start()
        viewBinding.settingsBackground.animate().translationY(0f).alpha(1f).setDuration(300).start()
    }
}
