package app.kids.ui

/**
 * Navigation actions emitted by [KidsViewModel].
 */
sealed class KidsNavigation {
    object UpgradeFlow : KidsNavigation()
    object LanguageSettings : KidsNavigation()
}
