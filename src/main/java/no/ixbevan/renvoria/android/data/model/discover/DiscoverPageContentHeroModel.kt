/*
 * Hero variant of page content, with a nullable title, description and heroImage beside the
 * overridden type.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageContentHeroModel(
    override val type: DiscoverPageContentType?,
    val title: String?,
    val description: String?,
    val heroImage: DiscoverPageImageModel?
) : DiscoverPageContentBaseModel
