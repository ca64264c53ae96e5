/*
 * Holds campaign page data (texts, colours, bundles, courses and the sold inventory item) and
 * derives marketplace and premium flags from that item's fields.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

@Keep
data class CampaignPageModel(
    val campaignId: String?,
    val title: String?,
    val description: String?,
    val bannerBgColor: String?,
    val bannerColorScheme: ColorScheme?,
    val bgColor: String?,
    val bundles: List<CampaignPageBundleModel>?,
    val heroSection: CampaignPageHeroSectionModel?,
    val inventoryItemType: String?,
    val inventoryItemId: String?,
    val topics: List<String>?,
    val featuredCourses: List<CampaignPageCourseModel>?,
    val courseIds: List<String>?,
    val colorScheme: ColorScheme?
) {
    /**
     * False when inventoryItemType is null or differs from the SINGLE value.
     */
    fun isMarketplace(): Boolean = inventoryItemType == InventoryItemType.SINGLE.value

    /**
     * A null, empty or whitespace-only id gives false, and the item type is not checked.
     */
    fun isPremium(): Boolean = !inventoryItemId.isNullOrBlank()
}
