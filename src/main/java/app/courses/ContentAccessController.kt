/*
 * Turns an account's access check for an inventory item into a coroutine stream and acts on each
 * change. checkContentAccess reads the LiveData from canAccessContent as a Flow and passes every
 * distinct value to the caller. When access is false, it loads the item and its product, then
 * starts an in-app purchase if both exist, or opens the upgrade flow if only the item exists.
 */
package app.courses

import android.content.Intent
import androidx.lifecycle.asFlow
import app.profile.InventoryItemRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.BaseActivity

class ContentAccessController(
        private val accountManager: AccountManager,
        private val inventoryItemRepository: InventoryItemRepository,
        private val subscriptionRepository: SubscriptionRepository,
        private val inAppPurchaseManager: InAppPurchaseManager
) {

    fun canAccessContent(inventoryItemId: String?) = accountManager.canAccessContentWithInventoryItemIdLiveData(inventoryItemId)

    fun checkContentAccess(
            activity: BaseActivity,
            resultLauncher: androidx.activity.result.ActivityResultLauncher<Intent>?,
            inventoryItemId: String?,
            coroutineScope: CoroutineScope,
            finishedCallback: () -> Unit,
            onHasAccessToContentCallback: (Boolean) -> Unit
    ) {
        val source = "Course Page"
        // The flow keeps collecting until coroutineScope is cancelled, so a later change from true
        // back to false would prompt again.
        val canAccessContentFlow = canAccessContent(inventoryItemId).asFlow()
        coroutineScope.launch {
            // distinctUntilChanged stops a repeated value, such as false emitted twice, from
            // calling back or starting a purchase a second time.
            canAccessContentFlow.distinctUntilChanged().collect {
                onHasAccessToContentCallback(it)

                // Without access, offer a purchase for the item or fall back to the upgrade flow
                if(!it) {
                    // With a null id, nothing is loaded or offered; only the callback hears about
                    // the lost access.
                    inventoryItemId?.let { itemId ->
                        val inventoryItemData = inventoryItemRepository.loadInventoryItem(itemId)
                        val productData = subscriptionRepository.getProductForInventoryItem(inventoryItemData)
                        // If the item loads but has no product, the upgrade flow is the fallback;
                        // if the item itself is null, nothing is shown.
                        if(inventoryItemData != null && productData != null) {
                            inAppPurchaseManager.startPurchaseFlow(
                                activity,
                                productData,
                                inventoryItemData,
                                source,
                                finishedCallback
                            )
                        } else if(inventoryItemData != null) {
                            SubscriptionFlowHelper.openContentUpgradeFlow(activity, resultLauncher, source, inventoryItemData.id)
                        }
                    }
                }
            }

        }
    }
}
