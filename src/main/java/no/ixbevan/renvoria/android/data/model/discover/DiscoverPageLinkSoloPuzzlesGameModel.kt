/*
 * Describes a solo puzzles game link by link type and a nullable game name.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageLinkSoloPuzzlesGameModel(
    override val linkType: DiscoverPageLinkType?,
    val gameName: String?
) : DiscoverPageLinkBaseModel
