/*
 * Pagination details for page-number paging; every field is nullable and defaults to null when
 * absent.
 */
package no.ixbevan.renvoria.android.common.paging

import androidx.annotation.Keep

@Keep
data class PagedEntitiesPageNumberResponsePaginationModel(
        val totalRecords: Int? = null,
        val totalPages: Int? = null,
        val currentPage: Int? = null,
        val nextPage: Int? = null)
