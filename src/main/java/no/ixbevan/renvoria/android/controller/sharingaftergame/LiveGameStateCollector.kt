/*
 * Collects live game states and mirrors them on the activity's snackbar, sharing activity.snackBar
 * and the dim overlay view with the activity. Each notification state replaces activity.snackBar
 * with a new indefinite snackbar and hands it, together with the overlay and the notification's
 * title, body, pin and nickname, to displayCustomSnackBar. It then reports the notification as
 * seen to the view model. Idle tears down the shown snackbar and the overlay, and both seen states
 * are ignored.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.snackbar.Snackbar
import com.renvoria.kids.R

import kotlinx.coroutines.flow.FlowCollector

import no.ixbevan.renvoria.android.controller.WebViewControllerHelper.LiveGameState

class LiveGameStateCollector(
    private val activity: SharingAfterGameActivity,
    private val dimBackgroundForSnackBar: LinearLayout
) : FlowCollector<LiveGameState> {
    override suspend fun emit(value: LiveGameState) {
        when (value) {
            LiveGameState.Idle -> {
                // Idle acts only when the current snackbar's isShown is true. Only then are dismiss()
                // called and the dim overlay detached.
                if (activity.snackBar?.isShown == true) {
                    // removeView does nothing when the overlay is not a child of the root.
                    activity.snackBar?.dismiss()
                    (activity.binding.root as ViewGroup).removeView(
                        dimBackgroundForSnackBar
                    )
                }
            }

            is LiveGameState.FeedbackRequestedNotification -> {
                // The new snackbar replaces any earlier reference without dismissing it, and
                // LENGTH_INDEFINITE keeps it up until an Idle state dismisses it.
                activity.snackBar = Snackbar.make(
                    activity.binding.root,
                    "",
                    Snackbar.LENGTH_INDEFINITE
                )
                // The !! holds because the field was assigned just above. The string tag and the
                // icon set this case apart from the play-continued one.
                activity.displayCustomSnackBar(
                    activity.snackBar!!,
                    dimBackgroundForSnackBar,
                    value.title,
                    value.body,
                    value.pin,
                    value.nickname,
                    R.drawable.ic_rating_star,
                    "feedbackRequested"
                )
                // Reached only after the snackbar has been built and displayed.
                activity.sharingAfterGameViewModel.onNotificationSeen()
            }

            is LiveGameState.FeedbackRequestedNotificationSeen -> {
            }

            is LiveGameState.PlayContinuedNotification -> {
                // Same steps as the feedback case, but with the live-host icon and the
                // playContinued tag.
                activity.snackBar = Snackbar.make(
                    activity.binding.root,
                    "",
                    Snackbar.LENGTH_INDEFINITE
                )
                activity.displayCustomSnackBar(
                    activity.snackBar!!,
                    dimBackgroundForSnackBar,
                    value.title,
                    value.body,
                    value.pin,
                    value.nickname,
                    R.drawable.ic_game_mode_host_live,
                    "playContinued"
                )
                activity.sharingAfterGameViewModel.onNotificationSeen()
            }

            is LiveGameState.PlayContinuedNotificationSeen -> { /* No action needed */
            }
        }
    }
}
