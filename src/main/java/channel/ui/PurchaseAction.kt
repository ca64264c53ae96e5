package channel.ui

import no.ixbevan.renvoria.android.account.billing.InAppProductData
import no.ixbevan.renvoria.android.data.model.InventoryItemData

/**
 * This is the purchase action state for handling a purchase
 */
internal sealed class PurchaseAction {
    object Dismiss : PurchaseAction()
    object Retry : PurchaseAction()
    /**
     * Carries the product, the inventory item and the analytics properties needed to start the
     * purchase.
     */
    data class StartPurchaseFlow(
        val inAppProductData: InAppProductData,
        val inventoryItem: InventoryItemData,
        val channelAnalyticProperties: Map<String, Any?>,
    ) : PurchaseAction()
}
