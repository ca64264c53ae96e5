/*
 * Bundles the inventory item repository, account manager, subscription repository and in-app
 * purchase manager as private constructor fields of one object, which declares no members of its
 * own.
 */
package jy

import app.profile.InventoryItemRepository
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository

class PurchaseDependencies(
    private val inventoryItemRepository: InventoryItemRepository,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val inAppPurchaseManager: InAppPurchaseManager
) {
}
