package app.renvoria.options

import android.content.Context
import game.launch.FeedSection
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameActivity

/**
 * Opens a game whose document the caller has already bound to the game state.
 */
object CollectionRepository {

    fun openGame(context: Context, game: RenvoriaGame, reason: FeedSection?, isStudyDeeplink: Boolean) {
        // Without a reason the game counts as one opened from the in-progress list.
        GameActivity.Launcher.startWithReason(context, reason ?: FeedSection.IN_PROGRESS)
    }
}
