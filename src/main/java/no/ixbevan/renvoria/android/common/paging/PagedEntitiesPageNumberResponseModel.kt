/*
 * Carries an optional item list and optional pagination details, both defaulting to null.
 */
package no.ixbevan.renvoria.android.common.paging

import androidx.annotation.Keep

@Keep
data class PagedEntitiesPageNumberResponseModel<T>(val data: List<T>? = null, val pagination: PagedEntitiesPageNumberResponsePaginationModel? = null)
