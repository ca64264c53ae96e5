/*
 * Channel variant of page content: it overrides type from the DiscoverPageContentBaseModel
 * interface and carries a nullable channel entity as data.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelEntityModel

@Keep
data class DiscoverPageContentChannelModel(
    override val type: DiscoverPageContentType?,
    val data: RenvoriaChannelEntityModel?
) : DiscoverPageContentBaseModel
