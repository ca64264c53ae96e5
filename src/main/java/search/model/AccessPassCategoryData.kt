/*
 * Upsell item holding only its type, which defaults to ACCESS_PASS.
 */
package search.model

data class AccessPassCategoryData(
    override val type: UpsellType = UpsellType.ACCESS_PASS
) : UpsellItem
