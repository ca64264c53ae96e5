/*
 * Describes a play link by link type, a nullable id and a nullable game mode.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageLinkPlayRenvoriaModel (
    override val linkType: DiscoverPageLinkType?,
    val id: String?,
    val gameMode: DiscoverPageLinkPlayRenvoriaGameMode?
) : DiscoverPageLinkBaseModel
