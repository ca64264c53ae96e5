/*
 * Maps inventory item ids to config models and reads campaign-page fields for one item. The
 * primary map comes from config content, and the fallback is an empty map, under which every
 * lookup returns null.
 */
package app.featureflags

import abtesting.ConfigValue
import no.ixbevan.renvoria.android.restapi.models.SplitToolInventoryItemModel

object InventoryCampaignLookup : ConfigValue<HashMap<String, SplitToolInventoryItemModel>>() {
    override fun primaryValue(): HashMap<String, SplitToolInventoryItemModel>? {
        return getConfigContent().inventoryItems
    }

    override fun fallbackValue(): HashMap<String, SplitToolInventoryItemModel>? {
        return HashMap<String, SplitToolInventoryItemModel>()
    }

    /**
     * Each getter returns null when the id is absent from the resolved map or when its entry has
     * no campaignPage.
     */
    fun getGradientBottomById(inventoryItemId: String): String? {
        return resolve()[inventoryItemId]?.campaignPage?.gradientBottom
    }

    fun getGradientTopById(inventoryItemId: String): String? {
        return resolve()[inventoryItemId]?.campaignPage?.gradientTop
    }

    fun getCampaignPageId(inventoryItemId: String): String? {
        return resolve()[inventoryItemId]?.campaignPage?.id
    }
}
