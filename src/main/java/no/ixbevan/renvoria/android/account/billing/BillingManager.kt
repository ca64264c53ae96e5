/*
 * Contract shared by the store-specific billing managers: fetching product and subscription
 * details, launching purchases, verifying and consuming them, and querying active ones. Members
 * with empty default bodies are optional, and a store that does not override them does nothing
 * when they are called. The remaining members must be implemented by every store.
 */
package no.ixbevan.renvoria.android.account.billing

import no.ixbevan.renvoria.android.data.model.InventoryItemData

interface BillingManager {

    companion object {
        /**
         * The first three verification error codes are Ints, but the token-used-by-another-user
         * code is a String, so it cannot be compared directly with them.
         */
        const val ERROR_VERIFY_PURCHASE_NO_CONNECTION = 0
        const val ERROR_VERIFY_PURCHASE_INVALID_DATA = -2
        const val ERROR_VERIFY_PURCHASE_SUBSCRIPTION_NOT_PRESENT = -3
        const val ERROR_VERIFY_PURCHASE_TOKEN_IS_USED_BY_ANOTHER_USER = "10001"
    }

    fun fetchSubscriptionDetails(includeDowngradeSkus: Boolean)

    fun fetchInAppProductDetails()

    fun fetchChannelSubscriptions()

    /**
     * An empty default body means calling this on a manager that does not override it has no
     * effect.
     */
    fun checkHasPurchasedSubscription() {}

    fun verifySubscriptionPurchase(purchaseToken: String?, restore: Boolean, purchase: AppStorePurchaseData?)

    fun verifySubscriptionPurchases() {}

    fun verifyChannelSubscriptionPurchase(purchaseToken: String?, restore: Boolean, purchase: AppStorePurchaseData?, inventoryItem: InventoryItemData?)

    fun verifyInAppPurchase(purchaseToken: String?, restore: Boolean, purchase: AppStorePurchaseData?, inventoryItem: InventoryItemData?)

    fun consumeInAppPurchase(purchase: AppStorePurchaseData) {}

    fun isSubscriptionUpgrade(old: SkuData, new: SkuData?): Boolean

    fun getCurrentStandardSubscriptionDetails(): SkuData?

    fun getActiveSubscriptionDetails(skus: List<String>?): List<SkuData>

    fun hasActiveSubscriptionDetails(): Boolean

    fun launchManageSubscriptionPage() {}

    fun launchSubscriptionRequest(skuData: SkuData, currentSubscription: SkuData?)

    fun launchInAppPurchaseRequest(skuData: SkuData) {}

    fun queryActiveInAppPurchases() {}

    fun queryActiveSubscriptionPurchases() {}

    fun destroy() {}
}
