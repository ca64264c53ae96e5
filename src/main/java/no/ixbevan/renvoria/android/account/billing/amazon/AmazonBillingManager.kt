/*
 * Connects the Amazon in-app purchasing service to the shared billing flow in BaseBillingManager,
 * turning the store's asynchronous callbacks into listener events and repository updates. Requests
 * go out through PurchasingService and their results come back through the PurchasingListener
 * methods below. The stored Amazon user ID is filled only by a user-data response, so it must
 * arrive before a purchase can start. Purchase-history requests are matched to their callbacks by
 * request ID.
 */
package no.ixbevan.renvoria.android.account.billing.amazon

import android.app.Activity
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserDataResponse
import com.google.gson.Gson
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BaseBillingManager
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListener
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.SubscriptionType
import no.ixbevan.renvoria.android.common.AppStore
import app.network2.SubscriptionApi

class AmazonBillingManager(
    activity: Activity,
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
), PurchasingListener {

    /**
     * One-shot callbacks keyed by the request ID that getPurchaseUpdates returned; an entry is
     * removed when its response arrives.
     */
    private val purchaseUpdateRequests = HashMap<RequestId, (PurchaseUpdatesResponse) -> Unit>()

    init {
        // Registering here means every store response for this instance comes back through the
        // override methods below.
        PurchasingService.registerListener(activity, this)
    }

    override fun getEnvironment(): String = if (PurchasingService.IS_SANDBOX_MODE) "SANDBOX" else "PRODUCTION"

    override fun getAppStore(): AppStore = AppStore.AMAZON

    override fun fetchSubscriptionDetailsInternal(subscriptionPlanCodes: List<String>, obtain: Boolean) {
        // Cleared again in onProductDataResponse, whatever the request status.
        queryingSkuDetails = true
        // Asks for the user data as well, so the Amazon user ID is stored before any purchase is
        // launched.
        PurchasingService.getUserData()
        PurchasingService.getProductData(subscriptionPlanCodes.toSet())
    }

    override fun launchSubscriptionRequest(skuData: SkuData, obfuscatedProfileId: String?, obtain: Boolean) {
        // The user ID is only set by onUserDataResponse, so a purchase fails as unavailable until
        // one of the getUserData requests has returned successfully.
        if (subscriptionRepository.amazonUserId == null) {
            billingUpdatesListener.onBillingUnavailable(0, false)
        } else {
            PurchasingService.purchase(skuData.sku)
        }
    }

    override fun acknowledgePurchaseIfRequired(purchase: AppStorePurchaseData) {
        // The receipt ID carried in purchaseToken is reported to Amazon as fulfilled.
        PurchasingService.notifyFulfillment(purchase.purchaseToken, FulfillmentResult.FULFILLED)
    }

    override fun queryActiveSubscriptionPurchases() {
        PurchasingService.getUserData()
        makePurchaseUpdateRequest {
            if (it.isSuccess()) {
                handlePurchaseQueryResult(it.receipts)
            }
        }
    }

    override fun checkHasPurchasedSubscription() {
        makePurchaseUpdateRequest {
            if (it.isSuccess()) {
                // A null receipt list counts as no purchases.
                subscriptionRepository.setHasPurchasedAnySubscription(it.receipts?.isNotEmpty() == true)
            }
        }
    }

    override fun verifySubscriptionPurchases() {
        makePurchaseUpdateRequest { response ->
            if (response.isSuccess()) {
                // Canceled receipts are skipped; each remaining one is verified with the user ID
                // from this response rather than the stored one.
                response.receipts.filter { !it.isCanceled }.forEach {
                    verifySubscriptionPurchase(accountManager.uuidOrStubUuid, accountManager.isStubUser,
                        AppStorePurchaseData.Amazon(it, response.userData.userId))
                }
            }
        }
    }

    override fun onProductDataResponse(response: ProductDataResponse) {
        queryingSkuDetails = false
        if (response.requestStatus == ProductDataResponse.RequestStatus.SUCCESSFUL) {
            // Products with no matching subscription plan in the repository are dropped by
            // mapNotNull.
            subscriptionRepository.setSkuDataList(
                    subscriptionType,
                    response.productData.values.mapNotNull { skuDetails ->
                        subscriptionRepository.getSubscriptionPlan(skuDetails.sku)?.let { subscriptionPlanModel ->
                            val isLimitedOffer = subscriptionRepository.isLimitedOffer(skuDetails.sku)
                            AmazonSkuData(skuDetails, subscriptionPlanModel, isLimitedOffer)
                        }
                    }
            )
            buildActiveSubscriptionDetailsList(subscriptionRepository.getSkuDataList(subscriptionType))
        }
        // This check runs whatever the request status, so the listener always gets one of the two
        // calls.
        if (hasActiveSubscriptionDetails()) {
            billingUpdatesListener.onSubscriptionDetailsReceived(activeSubscriptionData)
        } else {
            billingUpdatesListener.onBillingUnavailable(0, false)
        }
    }

    override fun onPurchaseResponse(response: PurchaseResponse) {
        // A successful status without a user ID is also treated as a failure.
        if (response.requestStatus == PurchaseResponse.RequestStatus.SUCCESSFUL && response.userData.userId != null) {
            val userId = response.userData.userId
            billingUpdatesListener.onPurchaseCompleted(AppStorePurchaseData.Amazon(response.receipt, userId), false)
        } else {
            billingUpdatesListener.onPurchaseFailed(0)
        }
    }

    override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
        // Removing before invoking runs each callback at most once; responses with an unknown
        // request ID are ignored.
        purchaseUpdateRequests.remove(response.requestId)?.invoke(response)
    }

    override fun onUserDataResponse(response: UserDataResponse) {
        if (response.requestStatus == UserDataResponse.RequestStatus.SUCCESSFUL) {
            subscriptionRepository.amazonUserId = response.userData.userId
        }
    }

    private fun handlePurchaseQueryResult(receipts: List<Receipt>?) {
        val purchases = receipts?.filter { !it.isCanceled }?.map {
            // Uses the stored user ID, which is still null if no user-data response has succeeded
            // yet; a null receipt list gives an empty result.
            AppStorePurchaseData.Amazon(it, subscriptionRepository.amazonUserId)
        } ?: emptyList()
        billingUpdatesListener.onActiveSubscriptionPurchasesQueryResult(purchases)
    }

    private fun makePurchaseUpdateRequest(listener: (PurchaseUpdatesResponse) -> Unit) {
        // Passing true asks for the full purchase history; if no request ID comes back, the
        // callback is never registered or called.
        PurchasingService.getPurchaseUpdates(true)?.let {
            purchaseUpdateRequests[it] = listener
        }
    }
}

/**
 * True only for a SUCCESSFUL request status.
 */
fun PurchaseUpdatesResponse.isSuccess() =
    requestStatus == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL
