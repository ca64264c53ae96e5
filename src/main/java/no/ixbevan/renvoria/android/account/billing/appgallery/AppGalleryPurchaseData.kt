/*
 * Holds one purchase's product id, token and optional subscription id.
 */
package no.ixbevan.renvoria.android.account.billing.appgallery

data class AppGalleryPurchaseData(
    val productId: String = "",
    val purchaseToken: String = "",
    val subscriptionId: String? = null
)
