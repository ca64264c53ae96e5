/*
 * Pairs a course card with a price point; both fields are mutable and nullable.
 */
package no.ixbevan.renvoria.android.data.model.coursesearch

import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePointModel

data class CourseSearchModel(
    var card: CourseCardModel?,
    var pricePoint: InventoryItemPricePointModel?
)
