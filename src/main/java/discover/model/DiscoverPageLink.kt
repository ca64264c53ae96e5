/*
 * Where a discover page element can lead. The sealed hierarchy lets a when expression cover every
 * target, and each variant carries only the id or data needed to resolve it.
 */
package discover.model

import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkPlayRenvoriaGameMode
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame

sealed class DiscoverPageLink {
    data class ProfileLink(val id: String) : DiscoverPageLink()
    data class PlayRenvoriaLink(val id: String, val gameMode: DiscoverPageLinkPlayRenvoriaGameMode) : DiscoverPageLink()
    data class RenvoriaLink(val id: String) : DiscoverPageLink()
    /**
     * Holds an app link plus a path instead of an id.
     */
    data class BuilderPageLink(val appLink: String, val path: String) : DiscoverPageLink()
    data class PageLink(val id: String) : DiscoverPageLink()
    data class ChannelLink(val id: String) : DiscoverPageLink()
    /**
     * Carries a whole TorsaRioGame rather than an id.
     */
    data class SoloPuzzlesGameLink(val game: TorsaRioGame) : DiscoverPageLink()
}
