package app.navigation2

/**
 * Singleton route.
 */
object SettingsRoute : ReadAloudAction()
