/*
 * Wraps a Google Play, Amazon or AppGallery purchase in one sealed type, so billing code can read
 * token, SKU, store name and acknowledgement without branching on the store itself. Every accessor
 * is an exhaustive when over the three subclasses, so a new subclass must be handled in each of
 * them.
 */
package no.ixbevan.renvoria.android.account.billing

import com.amazon.device.iap.model.Receipt
import com.android.billingclient.api.Purchase
import no.ixbevan.renvoria.android.account.billing.appgallery.AppGalleryPurchaseData
import no.ixbevan.renvoria.android.common.AppStore

sealed class AppStorePurchaseData {
    data class PlayStore(val purchase: Purchase) : AppStorePurchaseData()
    data class Amazon(val receipt: Receipt, val amazonId: String?) : AppStorePurchaseData()
    data class AppGallery(val purchaseData: AppGalleryPurchaseData) : AppStorePurchaseData()

    /**
     * For Amazon the receipt id serves as the purchase token.
     */
    val purchaseToken: String get() = when (this) {
        is PlayStore -> purchase.purchaseToken
        is Amazon -> receipt.receiptId
        is AppGallery -> purchaseData.purchaseToken
    }

    fun getAppStoreName(): String = when (this) {
        is PlayStore -> AppStore.PLAYSTORE.storeName
        is Amazon -> AppStore.AMAZON.storeName
        is AppGallery -> AppStore.APPGALLERY.storeName
    }

    /**
     * Store-specific ids return null for purchases from any other store.
     */
    fun getAmazonUserId(): String? = when (this) {
        is Amazon -> amazonId
        else -> null
    }

    /**
     * For Play Store only the first product is used, and first() throws if the product list is
     * empty.
     */
    val sku: String get() = when (this) {
        is PlayStore -> purchase.products.first()
        is Amazon -> receipt.sku
        is AppGallery -> purchaseData.productId
    }

    fun getSubscriptionId(): String? = when (this) {
        is AppGallery -> purchaseData.subscriptionId
        else -> null
    }

    /**
     * Amazon and AppGallery purchases always report true; only Play Store reads a real
     * acknowledgement state.
     */
    fun isAcknowledged(): Boolean = when (this) {
        is PlayStore -> purchase.isAcknowledged
        is Amazon -> true
        is AppGallery -> true
    }
}
