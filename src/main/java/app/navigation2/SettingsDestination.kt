package app.navigation2

/**
 * Singleton destination.
 */
object SettingsDestination : ReadAloudEvent()
