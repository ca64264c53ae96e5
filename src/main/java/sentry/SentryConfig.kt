package sentry

import java.util.Locale
import no.ixbevan.renvoria.android.common.UserPreferences

/**
 * Where crash reports go: the project's Sentry DSN and the environment the reports are filed under
 * (the backend environment the app talks to).
 */
object SentryConfig {
    @JvmStatic
    fun dsn(): String = "https://PUBLIC_KEY@ORG_ID.ingest.sentry.io/PROJECT_ID"

    @JvmStatic
    fun environment(): String = UserPreferences.getEnvironment().name.lowercase(Locale.ROOT)
}
