/*
 * Describes a link to a builder page by link type, app link and pathname, each nullable.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageLinkBuilderPageModel(
    override val linkType: DiscoverPageLinkType?,
    val appLink: String?,
    val pathname: String?
) : DiscoverPageLinkBaseModel
