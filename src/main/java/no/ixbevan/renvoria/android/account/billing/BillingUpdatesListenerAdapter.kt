/*
 * Gives BillingUpdatesListener callbacks empty bodies, so a subclass overrides only the events it
 * cares about. Any callback it does not override is silently ignored.
 */
package no.ixbevan.renvoria.android.account.billing

open class BillingUpdatesListenerAdapter : BillingUpdatesListener {

    override fun onPurchaseFailed(errorCode: Int) {}

    override fun onPurchaseCompleted(purchase: AppStorePurchaseData?, newlyPurchased: Boolean) {}

    override fun onSubscriptionDetailsReceived(subscriptionDetails: List<SkuData>) {}

    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {}

    /**
     * Unlike onPurchaseVerified, the purchase here may be null.
     */
    override fun onPurchaseVerificationFailed(purchase: AppStorePurchaseData?, errorCode: Int, errorMessage: String?, errorType: String?) {}

    override fun onChannelSubscriptionsReceived(channelSubscriptions: List<SkuData>) {}

    override fun onBillingUnavailable(errorCode: Int, isPlayStoreError: Boolean) {}

    override fun onPurchaseConsumed(purchase: AppStorePurchaseData?) {}

    override fun onUnconsumedPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {}

    override fun onPurchaseConsumeFailed(purchase: AppStorePurchaseData?) {}

    override fun onActiveSubscriptionPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {}

    override fun onPurchaseAlreadyOwned() {}
}
