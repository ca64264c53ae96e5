/*
 * Callback contract for billing results: whether the store is reachable, product and subscription
 * details, active and unconsumed purchase queries, and the outcome of buying, verifying and
 * consuming a purchase, with integer response codes passed through on failures.
 */
package no.ixbevan.renvoria.android.account.billing;

import java.util.List;

public interface BillingUpdatesListener {

    void onBillingUnavailable(int gmsResponseCode, boolean lastChance);
    void onSubscriptionDetailsReceived(List<? extends SkuData> subscriptions);
    void onChannelSubscriptionsReceived(List<? extends SkuData> subscriptions);
    void onActiveSubscriptionPurchasesQueryResult(List<? extends AppStorePurchaseData> purchases);
    void onUnconsumedPurchasesQueryResult(List<? extends AppStorePurchaseData> unconsumedPurchases);
    void onPurchaseCompleted(AppStorePurchaseData purchase, boolean isActive);
    void onPurchaseFailed(int gmsResponseCode);
    void onPurchaseAlreadyOwned();
    void onPurchaseVerified(AppStorePurchaseData purchase);
    void onPurchaseConsumed(AppStorePurchaseData purchase);
    void onPurchaseConsumeFailed(AppStorePurchaseData purchase);
    void onPurchaseVerificationFailed(AppStorePurchaseData purchase, int code, String message, String source);
}
