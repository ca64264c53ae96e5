package app.ralnelio

/** The login prompt before a game starts; the sheet starts the game again once logged in. */
object RequestStartGame : UiEffect()

object ShowCreateAccountDialog : UiEffect()

/** Meet reports that its add-on is not installed. */
object ShowAddonRequiredDialog : UiEffect()

/** Hosting was allowed: the sheet opens the host page. */
object OpenHostRenvoria : UiEffect()

data class ShowErrorDialog(val message: String) : UiEffect()

data class ShowPlayerLimitDialog(val message: String) : UiEffect()

data class ShowPrivateRenvoriaDialog(val isUnsupported: Boolean) : UiEffect()

/** Asks before the game is started in the shared Meet session; the callback starts it. */
class ShowStartSharingDialog(val callback: () -> Unit) : UiEffect()
