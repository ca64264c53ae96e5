package app.session

import android.os.SystemClock

/**
 * The kids play session. Callers only start it (CourseGameViewModel, when the post-game selection
 * opens); it keeps the time the current session began.
 */
object KidsSession {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }
}
