/*
 * Suspends for sixty seconds, then reports a login-funnel timeout exception through sampled crash
 * reporting; cancelling the coroutine first skips the report.
 */
package no.ixbevan.renvoria.android.analytics

import app.crashreporting.CrashReporter
import kotlinx.coroutines.delay

internal suspend fun awaitDidLoginTimeout() {
    delay(60000L)
    CrashReporter.captureExceptionWithSampleRate(
        Analytics.LogInPromoScreenFunnelException("Log In - Open Promotion Screen Funnel Timeout")
    )
}
