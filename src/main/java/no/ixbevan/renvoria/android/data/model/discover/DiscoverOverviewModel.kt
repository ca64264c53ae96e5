/*
 * Splits overview items into featured and notFeatured pages, each typed to the base interface so
 * course and Renvoria items can share one page.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel

@Keep
data class DiscoverOverviewModel(
    val featured: PagedEntitiesResponseModel<DiscoverOverviewItemBaseModel>?,
    val notFeatured: PagedEntitiesResponseModel<DiscoverOverviewItemBaseModel>?
)
