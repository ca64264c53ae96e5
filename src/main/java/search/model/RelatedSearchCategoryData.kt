/*
 * Upsell item holding only its type, which defaults to RELATED_CATEGORIES.
 */
package search.model

data class RelatedSearchCategoryData(
    override val type: UpsellType = UpsellType.RELATED_CATEGORIES
) : UpsellItem
