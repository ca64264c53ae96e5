package lobby.playsolo

/**
 * Mode event: PlaySoloEventHandler opens url in the web page screen.
 */
data class OpenWebPage(val url: String) : PlaySoloModeEvent()
