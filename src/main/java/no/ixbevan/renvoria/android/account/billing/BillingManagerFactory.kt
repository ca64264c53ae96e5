/*
 * Chooses the billing implementation for the store reported by AppStore.getCurrent() and builds it
 * from dependencies the factory holds. The Amazon and AppGallery managers receive the same eight
 * arguments. Only the Play Store manager also receives the InventoryRepository. Each call builds a
 * new manager bound to the given activity and listener, so the caller owns its lifetime and should
 * call destroy() when finished.
 */
package no.ixbevan.renvoria.android.account.billing

import com.google.gson.Gson
import auth.AccountAuthenticator
import app.purchase.InventoryRepository
import app.network2.SubscriptionApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.amazon.AmazonBillingManager
import no.ixbevan.renvoria.android.account.billing.appgallery.AppGalleryBillingManager
import no.ixbevan.renvoria.android.account.billing.playstore.PlayStoreBillingManager
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity

class BillingManagerFactory(private val subscriptionRepository: SubscriptionRepository,
                            private val accountManager: AccountManager,
                            private val authenticationManager: AccountAuthenticator,
                            private val inAppPurchaseService: SubscriptionApi,
                            private val gson: Gson,
                            private val contentPurchaseRepository: InventoryRepository) {

    @JvmOverloads
    fun createBillingManager(activity: BaseActivity, billingUpdatesListener: BillingUpdatesListener,
                             subscriptionType: SubscriptionType = SubscriptionType.STANDARD): BillingManager =
        when (AppStore.getCurrent()) {
            AppStore.AMAZON -> AmazonBillingManager(activity, billingUpdatesListener, subscriptionType, subscriptionRepository,
                accountManager, authenticationManager, inAppPurchaseService, gson)
            // Any other AppStore value falls to the else branch, so the Play Store manager is the
            // default for unrecognised stores.
            AppStore.APPGALLERY -> AppGalleryBillingManager(activity, billingUpdatesListener, subscriptionType, subscriptionRepository,
                accountManager, authenticationManager, inAppPurchaseService, gson)
            else -> PlayStoreBillingManager(activity, billingUpdatesListener, subscriptionType, subscriptionRepository,
                accountManager, authenticationManager, inAppPurchaseService, gson, contentPurchaseRepository)
        }
}
