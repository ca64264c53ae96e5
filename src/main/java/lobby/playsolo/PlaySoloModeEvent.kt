package lobby.playsolo

/**
 * Events for dialogs and web pages, observed by PlaySoloEventHandler.handleEvent.
 */
sealed class PlaySoloModeEvent

/**
 * Play needs an account: the create-account dialog is shown.
 */
object ShowCreateAccount : PlaySoloModeEvent()

/**
 * Carries whether the word cloud game is disabled, which picks the dialog's texts.
 */
data class ShowInfoPlaySoloDialog(val isWordCloudGameDisabled: Boolean) : PlaySoloModeEvent()

data class OpenWebPage(val url: String) : PlaySoloModeEvent()

/**
 * Stateless loading state; the loading view is shown.
 */
object PlaySoloLoadingState : PlaySoloEvent()

/**
 * Loading has finished; the loading view is hidden.
 */
object PlaySoloLoadedState : PlaySoloEvent()

/**
 * The chosen mode cannot be played with this renvoria.
 */
object RenvoriaNotSupported : PlaySoloEvent()
