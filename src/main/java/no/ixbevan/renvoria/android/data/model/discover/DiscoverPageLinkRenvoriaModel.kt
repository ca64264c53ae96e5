package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

/**
 * A null id leaves this link with no renvoria to point to.
 */
@Keep
data class DiscoverPageLinkRenvoriaModel(
    override val linkType: DiscoverPageLinkType?,
    val id: String?
) : DiscoverPageLinkBaseModel
