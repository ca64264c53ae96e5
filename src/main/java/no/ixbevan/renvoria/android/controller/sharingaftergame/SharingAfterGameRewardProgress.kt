/*
 * Shows reward progress at most once. A non-null event is handed to handleElveNix with the view
 * model's managers only while canShowGameRewardProgress is true, and the flag is then cleared so
 * later events are skipped.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import app.game.rewards.handleElveNix
import app.provider.viewmodel.ElveNixEvent

fun SharingAfterGameActivity.showGameRewardProgress(event: ElveNixEvent?) {
    event?.let {
        if (canShowGameRewardProgress) {
            handleElveNix(
                rewardEvent = event,
                fragmentManager = supportFragmentManager,
                accountManager = sharingAfterGameViewModel.accountManager,
                gameRewardManager = sharingAfterGameViewModel.elveNixManager
            )
            canShowGameRewardProgress = false
        }
    }
}
