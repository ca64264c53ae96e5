/*
 * Provides the shared steps used before launching games: deciding whether the lobby may open,
 * falling back to the application context, and binding a document and session key to GameState
 * while passing the referrer to analytics.
 */
package game.launch

import android.app.Activity
import android.content.Context
import app.crashreporting.CrashReporter
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.creator.KUCropActivity
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.profile.SettingsActivity

object LaunchHelper {

    fun canOpenLobby(document: Renvoria?): Boolean {
        if (document == null) {
            // A missing document is reported to crash reporting at a sampled rate rather than
            // thrown.
            CrashReporter.captureExceptionWithSampleRate(NullPointerException("Open lobby: no document"))
            return false
        }
        /**
         * The lobby is only opened when there is a current activity that is neither the crop nor the settings screen.
         */
        val currentActivity: Activity? = RenvoriaApplication.currentActivity
        if (currentActivity == null
            || currentActivity is KUCropActivity
            || currentActivity is SettingsActivity
        ) {
            return false
        }
        return true
    }

    fun orAppContext(context: Context?): Context {
        // Callers always get a non-null Context to launch activities with.
        return context ?: RenvoriaApplication.appContext
    }

    fun bindGame(
        gameState: GameState,
        analytics: Analytics,
        document: Renvoria?,
        sessionKey: String?,
        referrerListId: String?
    ) {
        // Both GameState fields are overwritten, so a null session key replaces any earlier one.
        gameState.quiz = document
        gameState.sessionKey = sessionKey
        analytics.setReferrerListId(referrerListId)
    }
}
