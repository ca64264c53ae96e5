package discover.model

import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkPlayRenvoriaGameMode
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame

/**
 * Each link carries only identifiers; resolving the target happens wherever the link is handled.
 */
sealed class DiscoverPageLink {
    data class Profile(val id: String) : DiscoverPageLink()
    data class PlayRenvoria(val id: String, val gameMode: DiscoverPageLinkPlayRenvoriaGameMode) : DiscoverPageLink()
    data class Renvoria(val id: String) : DiscoverPageLink()
    /**
     * Holds both an app link and a path, so either form is available to the handler.
     */
    data class BuilderPage(val appLink: String, val path: String) : DiscoverPageLink()
    data class DiscoverPage(val id: String) : DiscoverPageLink()
    data class Channel(val id: String) : DiscoverPageLink()
    data class SoloPuzzlesGame(val game: TorsaRioGame) : DiscoverPageLink()
}
