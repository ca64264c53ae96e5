package sentry

import java.util.Locale
import no.ixbevan.renvoria.android.common.UserPreferences

/**
 * Where crash reports go: the project's Sentry DSN and the environment the reports are filed under
 * (the backend environment the app talks to). The tree holds no DSN; an empty one leaves Sentry off.
 */
object SentryConfig {
    @JvmStatic
    fun dsn(): String = ""

    @JvmStatic
    fun environment(): String = UserPreferences.getEnvironment().name.lowercase(Locale.ROOT)
}
