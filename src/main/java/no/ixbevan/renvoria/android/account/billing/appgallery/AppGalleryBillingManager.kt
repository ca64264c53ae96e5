/*
 * Ties an activity to the shared billing logic: every constructor argument except the activity
 * goes unchanged to BaseBillingManager, and the activity stays available as a public property. The
 * class declares no members of its own, so all billing behaviour comes from the base class.
 */
package no.ixbevan.renvoria.android.account.billing.appgallery

import auth.AccountAuthenticator
import app.network2.SubscriptionApi
import com.google.gson.Gson
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.BaseBillingManager
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListener
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.SubscriptionType
import no.ixbevan.renvoria.android.common.BaseActivity

/**
 * The activity is the only argument kept as a property of this class.
 */
class AppGalleryBillingManager(
    val activity: BaseActivity,
    billingUpdatesListener: BillingUpdatesListener,
    subscriptionType: SubscriptionType,
    subscriptionRepository: SubscriptionRepository,
    accountManager: AccountManager,
    authenticationManager: AccountAuthenticator,
    inAppPurchaseService: SubscriptionApi,
    gson: Gson
) : BaseBillingManager(
    billingUpdatesListener,
    subscriptionType,
    subscriptionRepository,
    accountManager,
    authenticationManager,
    inAppPurchaseService,
    gson
)
