/*
 * Title block of discover page content; every field is nullable, so consumers must handle absent
 * values.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageContentTitleModel(
    override val type: DiscoverPageContentType?,
    val title: String?,
    val description: String?,
    val heroImage: DiscoverPageHeroImageModel?
) : DiscoverPageContentBaseModel
