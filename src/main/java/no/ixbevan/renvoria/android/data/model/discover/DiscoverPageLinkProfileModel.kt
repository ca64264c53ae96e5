/*
 * Describes a profile link by its link type and a nullable id.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageLinkProfileModel(
    override val linkType: DiscoverPageLinkType?,
    val id: String?
) : DiscoverPageLinkBaseModel
