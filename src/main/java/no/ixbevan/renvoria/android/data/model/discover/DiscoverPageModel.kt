/*
 * Wraps one page-numbered page of discover content items; sectionPage is null when the response
 * leaves it out.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesPageNumberResponseModel

@Keep
data class DiscoverPageModel(
    val sectionPage: PagedEntitiesPageNumberResponseModel<DiscoverPageContentBaseModel>?
)
