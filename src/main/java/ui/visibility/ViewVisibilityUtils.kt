/*
 * Helpers on DailyMissionsBinding: one slides and fades the root in or out, and the other picks
 * whether to show the progress view or the settings button from mission data.
 */
package ui.visibility

import androidx.core.view.isVisible
import app.android.setShown
import app.dailymissions.DailyMissionsData
import app.ui.binding.DailyMissionsBinding

fun DailyMissionsBinding.setVisibleWithAnimation(visible: Boolean) {
    val translationY = if (visible) 0F else root.height / 2F
    val alpha = if (visible) 1F else 0F
    // The root is made visible first so that hiding still animates, and the end action then
    // applies the final visibility.
    root.isVisible = true

    root.animate()
        .translationY(translationY)
        .alpha(alpha)
        .setDuration(300)
        .withEndAction {
            root.isVisible = visible
        }
        .start()
}

fun DailyMissionsBinding.updateVisibility(data: DailyMissionsData, animate: Boolean = true) {
    val shouldShowMissions = data.showProgress || data.canShowUpsell()
    // Settings appear only when animating, once the missions are completed and hidden.
    val shouldShowSettings = animate && !shouldShowMissions && data.isCompleted()
    progressView.setShown(shouldShowMissions)
    settingsButton.setShown(shouldShowSettings)
    if (shouldShowMissions) progressView.setData(data)
}
