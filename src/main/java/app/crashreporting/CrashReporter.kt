/*
 * Wraps Sentry reporting in static helpers that Java can call. init turns reporting on only when
 * enabled and stores a global sample rate. Every message and exception helper funnels into
 * captureExceptionWithSampleRate, which sends an event with probability equal to the per-call rate
 * times the global rate. While reporting is off, a RuntimeException captured at the full rate is
 * rethrown so it surfaces, and everything else is only logged to Timber. Tags, extras, breadcrumbs
 * and the user go straight to Sentry.
 */
package app.crashreporting

import android.app.Application
import app.android.truncate
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.protocol.User
import kotlin.random.Random
import timber.log.Timber

object CrashReporter {
    private var sampleRate: Double = 0.0
    private var isInitialized = false
    private val keyPattern = "^[a-zA-Z0-9_.:-]{1,32}\$".toRegex()

    @JvmStatic
    fun sendEmptyEvent() {
        // Clears the Sentry user through the null branch of sendMessageEvent.
        sendMessageEvent(null)
    }

    @JvmStatic
    fun addBreadcrumb(info: String) {
        Sentry.addBreadcrumb(info)
    }

    @JvmStatic
    fun captureMessage(string: String) {
        captureMessageWithSampleRate(string)
    }

    @JvmStatic
    fun captureMessageWithSampleRate(string: String, sampleRate: Double = 1.0) {
        // Messages are wrapped in a RuntimeException, so while reporting is off, captureMessage at
        // the full rate throws.
        captureExceptionWithSampleRate(RuntimeException(string), sampleRate)
    }

    @JvmStatic
    fun captureMessageLowSample(string: String) {
        captureMessageWithSampleRate(string, 0.01)
    }

    @JvmStatic
    fun captureMessageAdaptive(string: String) {
        // Once initialized this samples at 1%. Before that it uses the full rate, so the message
        // is rethrown.
        captureMessageWithSampleRate(string, if (isInitialized) 0.01 else 1.0)
    }

    @JvmStatic
    fun captureException(throwable: Throwable) {
        captureExceptionWithSampleRate(throwable)
    }

    @JvmStatic
    fun captureExceptionWithSampleRate(throwable: Throwable, sampleRate: Double = 1.0) {
        if (isInitialized) {
            // Example: a per-call rate of 0.01 and an init rate of 0.5 give 0.005, about one event
            // in two hundred.
            if (Random.nextDouble() <= sampleRate * this.sampleRate) {
                Sentry.captureException(throwable)
            }
        } else {
            // Only an unchecked exception at exactly 1.0 is thrown. The low-sample helpers and
            // checked throwables are just debug-logged.
            if (throwable is RuntimeException && sampleRate == 1.0) {
                throw throwable
            } else {
                Timber.d(throwable)
            }
        }
    }

    @JvmStatic
    fun captureExceptionLowSample(throwable: Throwable) {
        captureExceptionWithSampleRate(throwable, 0.01)
    }

    @JvmStatic
    fun setTag(key: String, value: String) {
        Sentry.configureScope { scope -> scope.setTag(key, value) }
    }

    @JvmStatic
    fun setExtra(key: String, value: String): Boolean {
        // Keys must be 1 to 32 letters, digits, underscores, dots, colons or hyphens. Other keys
        // set nothing and return false.
        return if (keyPattern.matches(key)) {
            Sentry.configureScope { scope ->
                val replace = value.replace("\n", " ")
                // Newlines are flattened to spaces before the value is cut with truncate(200).
                scope.setExtra(key, replace.truncate(200))
            }
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun sendMessageEvent(s: String?) {
        // A non-null string becomes the user id, and null clears the user.
        Sentry.setUser(s?.run { User().apply { id = s } })
    }

    fun init(enabled: Boolean, application: Application, dsn: String, environment: String, sampleRate: Double = 1.0) {
        // When disabled, isInitialized stays false, so the capture helpers keep their rethrow or
        // log behaviour.
        if (!enabled) return
        isInitialized = true
        this.sampleRate = sampleRate
        SentryAndroid.init(application) { options: SentryAndroidOptions ->
            options.dsn = dsn
            options.environment = environment
            // The Timber integration is given FATAL as its level.
            options.addIntegration(SentryTimberIntegration(SentryLevel.FATAL))
        }
    }
}
