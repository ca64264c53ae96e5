/*
 * Connects the app's billing layer to Google Play Billing by owning one BillingClient and turning
 * its asynchronous callbacks into calls on the shared BillingUpdatesListener and repositories held
 * by the base class. Requests go through executeServiceRequest, which runs them at once when
 * connected, or else queues them and starts a connection whose setup callback then runs or drops
 * the queue. Product details flow from fetchProductDetails into onProductDetailsResponse, which
 * stores them by product type and reports them. A purchase starts in a launch method that records
 * purchasingProductId, and ends in onPurchasesUpdated, which reads that id and then clears it.
 */
package no.ixbevan.renvoria.android.account.billing.playstore

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.crashreporting.CrashReporter
import app.network2.SubscriptionApi
import app.purchase.InventoryRepository
import auth.AccountAuthenticator
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.Gson
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BaseBillingManager
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListener
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseRepository
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.SubscriptionType
import no.ixbevan.renvoria.android.common.AppStore

/**
 * Receives purchase results directly from the BillingClient because it registers itself as the
 * PurchasesUpdatedListener; every other Play call reports back through lambdas passed per request.
 */
class PlayStoreBillingManager(
    var activity: Activity?,
    billingUpdatesListener: BillingUpdatesListener,
    subscriptionType: SubscriptionType,
    subscriptionRepository: SubscriptionRepository,
    accountManager: AccountManager,
    authenticationManager: AccountAuthenticator,
    inAppPurchaseService: SubscriptionApi,
    gson: Gson,
    private val contentPurchaseRepository: InventoryRepository
) : BaseBillingManager(
    billingUpdatesListener,
    subscriptionType,
    subscriptionRepository,
    accountManager,
    authenticationManager,
    inAppPurchaseService,
    gson,
    contentPurchaseRepository
), PurchasesUpdatedListener {

    override fun getAppStore(): AppStore = AppStore.PLAYSTORE

    /**
     * Set just before launchBillingFlow; while it is null, onPurchasesUpdated ignores incoming
     * updates, and it is reset after each handled update.
     */
    private var purchasingProductId: String? = null
    /**
     * Passed unchanged to onPurchaseCompleted for the purchase currently in flight; it is only
     * true for a subscription launch that replaced an old token.
     */
    private var purchaseIsDowngrade: Boolean = false

    /**
     * Built only when an activity exists at construction; if it is null, every later
     * billingClient?.call does nothing, so queued requests never get a callback.
     */
    private var billingClient: BillingClient? = activity?.let {
        BillingClient.newBuilder(it)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    /**
     * Set to true only after a successful setup with a live activity, and set to false again when
     * the service disconnects.
     */
    private var serviceConnected: Boolean = false
    /**
     * Keeps only one connection attempt in progress, so several queued requests share the same
     * setup callback.
     */
    private var connectingToService: Boolean = false

    /**
     * Requests waiting for a connection; they run in insertion order after a successful setup, and
     * are dropped on a failed setup or on destroy.
     */
    private val pendingServiceRequests = mutableListOf<Runnable>()

    /**
     * Connection starts at construction, so requests made before setup finishes are queued instead
     * of being run against an unready client.
     */
    init {
        startServiceConnection()
    }

    private fun clearPendingServiceRequests() {
        pendingServiceRequests.clear()
    }

    /**
     * serviceConnected is already true when this runs, so a queued request that calls
     * executeServiceRequest again runs at once instead of adding to the list while it is being
     * iterated.
     */
    private fun executePendingServiceRequests() {
        pendingServiceRequests.forEach { it.run() }
        clearPendingServiceRequests()
    }

    private fun executeServiceRequest(runnable: Runnable) {
        if (serviceConnected) {
            // connection established, execute request
            runnable.run()
        } else {
            // fill up queue, execute later
            pendingServiceRequests.add(runnable)

            // if there is no service connection established, attempt to reconnect
            if (!connectingToService) {
                startServiceConnection()
            }
        }
    }

    /**
     * All ids share one product type, so a single query returns one kind of product;
     * queryingSkuDetails stays true until onProductDetailsResponse clears it, and the result is
     * posted to the main looper before it is handled.
     */
    private fun fetchProductDetails(productType: String, productIds: List<String>, type: SubscriptionType) {
        executeServiceRequest(Runnable {
            val productList = productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

            queryingSkuDetails = true
            billingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetails ->
                Handler(Looper.getMainLooper()).post {
                    onProductDetailsResponse(billingResult, productDetails, type)
                }
            }
        })
    }

    /**
     * The literal "inapp" is the same value as BillingClient.ProductType.INAPP.
     */
    private fun getInAppQueryParams() = QueryPurchasesParams.newBuilder()
        .setProductType("inapp")
        .build()

    /**
     * A null or blank id answers null at once without querying Play. Otherwise it searches the
     * active subscriptions for the first one that lists the id. The callback runs on the billing
     * library's callback thread, not the main looper, and this method relies on its caller to wait
     * for a connection.
     */
    private fun getPurchaseToken(productId: String?, callback: (String?) -> Unit) {
        if (productId.isNullOrBlank()) {
            callback(null)
            return
        }

        billingClient?.queryPurchasesAsync(getSubscriptionQueryParams()) { billingResult, purchases ->
            val token = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.firstOrNull {
                    // There can be several similar old purchased subscriptions,
                    // so product ID has to contain the old product ID.
                    it.products.contains(productId)
                }?.purchaseToken
            } else {
                null
            }
            callback(token)
        }
    }

    /**
     * Returns the builder rather than the built params, so launchSubscriptionRequest can still add
     * update params for a plan change before calling build.
     */
    private fun getSubscriptionBillingFlowParams(skuDetails: ProductDetails, offerToken: String): BillingFlowParams.Builder {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails)
                .setOfferToken(offerToken)
                .build()
        )

        return BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
    }

    private fun getSubscriptionQueryHistoryParams() =
        QueryPurchaseHistoryParams.newBuilder()
        .setProductType("subs")
        .build()

    private fun getSubscriptionQueryParams() = QueryPurchasesParams.newBuilder()
        .setProductType("subs")
        .build()

    /**
     * downsell true selects CHARGE_PRORATED_PRICE and false selects DEFERRED, so for example
     * downsell=false keeps the old plan until its period ends.
     */
    private fun getSubscriptionUpdateParams(token: String, downsell: Boolean): BillingFlowParams.SubscriptionUpdateParams {
        return BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(token)
            .setSubscriptionReplacementMode(
                if (downsell) BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                else BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
            )
            .build()
    }

    /**
     * Compares against each channelSubscriptionCode; a null product list from the repository
     * yields false rather than an exception.
     */
    fun isChannelProduct(productId: String): Boolean {
        return subscriptionRepository.getChannelPurchaseProducts()?.any { it.channelSubscriptionCode == productId } ?: false
    }

    private fun isInAppType(productDetails: ProductDetails?): Boolean {
        return productDetails?.productType == "inapp"
    }

    /**
     * Each product is wrapped together with its limited-offer flag, which the repository looks up
     * by product id.
     */
    private fun toSkuData(list: List<ProductDetails>): List<SkuData> {
        return list.map {
            PlayStoreProductData(it, subscriptionRepository.isLimitedOffer(it.productId))
        }
    }

    /**
     * Only the type of the first product decides where the whole list is stored, so a single query
     * must not mix in-app and subscription products. After that the listener is notified in every
     * case, including in-app results and errors. It reports the active subscription data if any
     * exists, and otherwise onBillingUnavailable with the response code. For example, an OK
     * response with an empty list stores nothing and reports from whatever data is already held.
     */
    internal fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>, subscriptionType: SubscriptionType) {
        queryingSkuDetails = false

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            val skuDataList = toSkuData(productDetailsList)
            if (isInAppType(productDetailsList.first())) {
                subscriptionRepository.setInAppProductSkuDataList(skuDataList)
            } else {
                // The channel branch clears the flag that fetchChannelSubscriptionsInternal set,
                // and it hands the list straight to the listener instead of building active
                // subscription details.
                if (subscriptionType == SubscriptionType.CHANNEL) {
                    isFetchingChannelSkuDetails = false
                    subscriptionRepository.setChannelProductSkuDataList(skuDataList)
                    billingUpdatesListener.onChannelSubscriptionsReceived(skuDataList)
                } else {
                    subscriptionRepository.setSkuDataList(subscriptionType, skuDataList)
                    buildActiveSubscriptionDetailsList(skuDataList)
                }
            }
        }

        if (hasActiveSubscriptionDetails()) {
            billingUpdatesListener.onSubscriptionDetailsReceived(activeSubscriptionData)
        } else {
            billingUpdatesListener.onBillingUnavailable(
                billingResult.responseCode,
                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
            )
        }
        // Free-trial eligibility is recomputed on every response, from whichever subscription
        // details are active at that moment.
        subscriptionRepository.setUserEligibleForFreeTrial(
            activeSubscriptionData.any { it.hasTrial() }
        )
    }

    /**
     * The early return stops a second startConnection call while the first one is still pending.
     */
    private fun startServiceConnection() {
        if (connectingToService) {
            return
        }

        connectingToService = true
        billingClient?.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    connectingToService = false

                    val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    if (success) {
                        // destroy sets activity to null, so a setup that completes after destroy
                        // ends the connection and drops the client instead of running queued work.
                        if (activity != null) {
                            serviceConnected = true
                            executePendingServiceRequests()
                        } else {
                            billingClient?.endConnection()
                            billingClient = null
                        }
                    } else {
                        // Failure is posted to the main looper for the listener, and the queue is
                        // dropped; the next executeServiceRequest then starts a fresh attempt.
                        Handler(Looper.getMainLooper()).post {
                            billingUpdatesListener.onBillingUnavailable(
                                billingResult.responseCode,
                                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
                            )
                        }
                        clearPendingServiceRequests()
                    }
                }

                // Only clears the flag: nothing reconnects here, and the next request queues
                // itself and triggers startServiceConnection.
                override fun onBillingServiceDisconnected() {
                    serviceConnected = false
                }
            }
        )
    }

    /**
     * Runs only for purchases that are not yet acknowledged, and is sent immediately rather than
     * queued behind a connection, so it does nothing while billingClient is null.
     */
    override fun acknowledgePurchaseIfRequired(purchase: AppStorePurchaseData) {
        if (!purchase.isAcknowledged()) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                // no need to handle response
            }
        }
    }

    /**
     * Any purchase history record, even an expired one, counts as having purchased a subscription;
     * the callback writes to the repository without posting to the main looper.
     */
    override fun checkHasPurchasedSubscription() {
        executeServiceRequest {
            billingClient?.queryPurchaseHistoryAsync(getSubscriptionQueryHistoryParams()) { billingResult: BillingResult, purchasesHistoryList ->
                subscriptionRepository.setHasPurchasedAnySubscription(purchasesHistoryList.isNullOrEmpty().not())
                subscriptionRepository.setPurchasedSubscriptionList(purchasesHistoryList)
            }
        }
    }

    /**
     * After an OK consume, the purchase is reported consumed and removed from
     * InAppPurchaseRepository. An ITEM_NOT_OWNED result also removes it locally but is reported as
     * a failure. Any other error keeps it in the repository so it can be retried.
     */
    override fun consumeInAppPurchase(purchase: AppStorePurchaseData) {
        executeServiceRequest {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.consumeAsync(consumeParams) { billingResult, outToken ->
                Handler(Looper.getMainLooper()).post {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingUpdatesListener.onPurchaseConsumed(purchase)
                        InAppPurchaseRepository.removeConsumedPurchase(purchase)
                    } else {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                            InAppPurchaseRepository.removeConsumedPurchase(purchase)
                        }
                        billingUpdatesListener.onPurchaseConsumeFailed(purchase)
                    }
                }
            }
        }
    }

    /**
     * The connection is ended here only when the client is ready; a setup still in progress is
     * closed later by its callback, because activity is now null.
     */
    override fun destroy() {
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
            billingClient = null
        }
        activity = null
        pendingServiceRequests.clear()
    }

    /**
     * skuData.details must be a ProductDetails, or the cast throws; in-app products need no offer
     * token, and nothing launches if the activity is gone when the queued request runs.
     */
    override fun launchInAppPurchaseRequest(skuData: SkuData) {
        executeServiceRequest(Runnable {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuData.details as ProductDetails)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            activity?.let {
                purchasingProductId = (skuData.details as ProductDetails).productId
                billingClient?.launchBillingFlow(it, billingFlowParams)
            }
        })
    }

    /**
     * skuData must be a PlayStoreProductData; without an offer token the request is reported and
     * abandoned before it is queued.
     */
    override fun launchSubscriptionRequest(
        skuData: SkuData,
        oldAndroidSku: String?,
        downsell: Boolean
    ) {
        val productDetails = skuData.details as ProductDetails
        val selectedOfferToken = (skuData as PlayStoreProductData).getOfferToken()
        if (selectedOfferToken == null) {
            CrashReporter.captureMessageWithSampleRate("BillingManager: Missing offer token for subscription.")
            return
        }

        executeServiceRequest(
            Runnable {
                // The old token is looked up inside the queued request, so it runs only once
                // connected; when no token is found, the flow launches as a new purchase rather
                // than a plan change.
                getPurchaseToken(oldAndroidSku) { token ->
                    if (oldAndroidSku != null && token == null) {
                        CrashReporter.captureMessageWithSampleRate("BillingManager: No purchase token found for old subscription.")
                    }
                    activity?.let {
                        val billingFlowParams = getSubscriptionBillingFlowParams(productDetails, selectedOfferToken)
                        if (token != null) {
                            billingFlowParams.setSubscriptionUpdateParams(getSubscriptionUpdateParams(token, downsell))
                        }
                        purchasingProductId = (productDetails).productId
                        // With a token and downsell=false this is true, with a token and
                        // downsell=true it is false, and without a token it is always false.
                        purchaseIsDowngrade = if (token == null) false else !downsell
                        billingClient?.launchBillingFlow(it, billingFlowParams.build())
                    }
                }
            }
        )
    }

    /**
     * Updates that arrive while no purchase is in flight are dropped without calling the listener.
     * For example, if the purchases are A at time 100 for product X and B at time 200 for product
     * Y, and X was requested, then A is chosen. An empty list gives a null purchase to
     * onPurchaseCompleted.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val productId = purchasingProductId ?: return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Take the most recent purchase of the requested product, else the most recent purchase of all.
            val purchase = purchases.filter { it.products.contains(productId) }.maxByOrNull { it.purchaseTime }
                ?: purchases.maxByOrNull { it.purchaseTime }.also {
                    // also runs only when no purchase matched the requested product, so the report
                    // is sent only in the fallback case.
                    CrashReporter.captureMessageWithSampleRate("Purchase successful, but could not find the requested purchase product id: $productId")
                }
            billingUpdatesListener.onPurchaseCompleted(purchase?.let { AppStorePurchaseData.PlayStore(it) }, purchaseIsDowngrade)
        } else {
            billingUpdatesListener.onPurchaseFailed(billingResult.responseCode)
        }
        purchasingProductId = null
    }

    /**
     * A non-OK result still reaches the listener, as an empty list, so callers always get an
     * answer.
     */
    override fun queryActiveInAppPurchases() {
        executeServiceRequest(Runnable {
            billingClient?.queryPurchasesAsync(getInAppQueryParams()) { billingResult, purchases ->
                Handler(Looper.getMainLooper()).post {
                    val purchaseList = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchases.map { AppStorePurchaseData.PlayStore(it) }
                    } else {
                        emptyList()
                    }
                    billingUpdatesListener.onUnconsumedPurchasesQueryResult(purchaseList)
                }
            }
        })
    }

    /**
     * Unlike the in-app query, a non-OK result here sends nothing to the listener.
     */
    override fun queryActiveSubscriptionPurchases() {
        executeServiceRequest(Runnable {
            billingClient?.queryPurchasesAsync(getSubscriptionQueryParams()) { billingResult, purchases ->
                Handler(Looper.getMainLooper()).post {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingUpdatesListener.onActiveSubscriptionPurchasesQueryResult(
                            purchases.map { AppStorePurchaseData.PlayStore(it) }
                        )
                    }
                }
            }
        })
    }

    /**
     * A channel product that has a matching inventory item is verified as a channel subscription,
     * one without an item is reported as verified directly, and all other products go through
     * normal subscription verification. Each of these uses the account's UUID or its stub UUID.
     */
    override fun verifySubscriptionPurchases() {
        executeServiceRequest(Runnable {
            billingClient?.queryPurchasesAsync(getSubscriptionQueryParams()) { billingResult, purchases ->
                Handler(Looper.getMainLooper()).post {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchases.forEach { purchase ->
                            val purchaseData = AppStorePurchaseData.PlayStore(purchase)
                            if (isChannelProduct(purchaseData.sku)) {
                                contentPurchaseRepository.findItem(purchaseData.sku)?.let { contentPurchase ->
                                    verifyChannelSubscriptionPurchase(
                                        accountManager.getUuidOrStubUuid(),
                                        accountManager.isStubUser,
                                        purchaseData,
                                        contentPurchase
                                    )
                                } ?: billingUpdatesListener.onPurchaseVerified(purchaseData)
                            } else {
                                verifySubscriptionPurchase(accountManager.getUuidOrStubUuid(), accountManager.isStubUser, purchaseData)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun fetchInAppProductDetailsInternal(productCodes: List<String>) {
        fetchProductDetails(BillingClient.ProductType.INAPP, productCodes, subscriptionType)
    }

    override fun fetchSubscriptionDetailsInternal(subscriptionPlanCodes: List<String>, forceRefresh: Boolean) {
        fetchProductDetails(BillingClient.ProductType.SUBS, subscriptionPlanCodes, subscriptionType)
    }

    /**
     * The flag is cleared only in the channel branch of onProductDetailsResponse, which runs when
     * a non-empty OK response arrives.
     */
    override fun fetchChannelSubscriptionsInternal(channelProductList: List<String>) {
        isFetchingChannelSkuDetails = true
        fetchProductDetails(BillingClient.ProductType.SUBS, channelProductList, SubscriptionType.CHANNEL)
    }
}
