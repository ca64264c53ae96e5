/*
 * Holds one course entry on a campaign page, with the JSON "id" mapped to courseId, and derives
 * display flags from its fields. Premium and marketplace checks compare the raw inventoryItemType
 * string against InventoryItemType.SINGLE's value, so the two can never both be true.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import app.badges.VerifiedStatus
import app.challenge.dialogs.PremiumAccessHelper
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePointModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class CampaignPageCourseModel(
    @SerializedName("id")
    val courseId: String?,
    val title: String?,
    val cover: RenvoriaImageMetadataModel?,
    val contentCount: Int?,
    val inventoryItemType: String? = null,
    val bgColor: String?,
    val pricePoint: InventoryItemPricePointModel?,
    val badges: List<String>?,
    val creatorAvatar: RenvoriaImageMetadataModel?,
    val creatorName: String?,
    val creatorUserId: String?,
    val creatorUsername: String?,
    val topics: List<CourseTopicModel>? = emptyList(),
    val inventoryItems: List<InventoryItemModel>?
) {

    fun getInventoryType(): InventoryItemType? = InventoryItemType.find(inventoryItemType)
    fun getPremiumTag(): String? {
        // Null item ids are dropped, and a null inventoryItems list passes null, not an empty
        // list, to the helper.
        val inventories = inventoryItems?.mapNotNull { it.id }

        return PremiumAccessHelper.getPurchaseTag(inventories, pricePoint?.id, true)
    }

    fun isContentVerified(): Boolean {
        // A null badges list counts as unverified.
        return badges?.contains(VerifiedStatus.VERIFIED_EDUCATOR.value) ?: false
    }

    /**
     * Example: two inventory items with a null type gives true, but the same items with SINGLE's
     * value gives false.
     */
    fun isCoursePremium() = !inventoryItems.isNullOrEmpty() && inventoryItemType != InventoryItemType.SINGLE.value
    fun isMarketplace() = inventoryItemType == InventoryItemType.SINGLE.value
}
