/*
 * Runs an in-app purchase of channel content and publishes its progress as a StateFlow of
 * ContentSubscriptionUiState. A caller starts with fetchSubscriptionData or startPurchaseFlow,
 * which create a BillingManager on demand with this object as its listener. The overridden
 * listener callbacks then carry the flow from a completed purchase, to verification, to polling
 * the account until the inventory item is accessible. The callbacks all read the mutable request
 * fields, so those fields must stay set until the flow ends. cleanUp resets everything to Idle and
 * also releases the activity, after which getBillingManager always returns null.
 */
package no.ixbevan.renvoria.android.account.billing.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.android.toNormalizedTitle
import app.api.getPurchaseErrorMessage
import app.crashreporting.CrashReporter
import app.device.NetworkMonitor
import app.purchase.InventoryRepository

import com.renvoria.kids.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BillingManager
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter
import no.ixbevan.renvoria.android.account.billing.InAppProductData
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.exception.RenvoriaPurchaseException
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.data.model.InventoryItemData

import timber.log.Timber

/**
 * Purchase manager for channel content purchases.
 * Handles the purchase flow: fetching subscription info, starting a purchase, verifying it
 * and waiting until the user's purchase data grants access to the content.
 */
class ChannelContentPurchaseManager(
    private var activity: BaseActivity?,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val coroutineScope: CoroutineScope,
    private val contentPurchaseRepository: InventoryRepository,
) : BillingUpdatesListenerAdapter(), DefaultLifecycleObserver {

    // UI State management
    sealed class ContentSubscriptionUiState {
        object Idle : ContentSubscriptionUiState()
        object FetchingData : ContentSubscriptionUiState()
        /**
         * message is a string resource id; verifyPurchase passes R.string.verifying_purchase.
         */
        data class VerifyPurchase(val message: Int) : ContentSubscriptionUiState()
        /**
         * responseCode is the code passed to onPurchaseFailed, or 1100 when onPurchaseCompleted
         * receives null purchase data.
         */
        data class OnPurchaseFailed(val responseCode: Int) : ContentSubscriptionUiState()
        /**
         * Emitted by onPurchaseVerificationFailed, or by verifyPurchase with code 1101 and an
         * empty message when there is no user token. No cleanup follows, so the request fields
         * stay set for didClickRestorePurchaseButton.
         */
        data class OnVerificationFailed(
            val purchase: AppStorePurchaseData?,
            val errorCode: Int,
            val errorMessage: String,
        ) : ContentSubscriptionUiState()
        /**
         * Emitted only after the account polling in onPurchaseVerified runs out of retries, always
         * with code 1102.
         */
        data class OnUserPurchaseUpdateFailed(val responseCode: Int) : ContentSubscriptionUiState()
        object VerifyPurchaseSuccess : ContentSubscriptionUiState()
        /**
         * Set when channel subscriptions arrive, which is the only way shown here to leave
         * FetchingData.
         */
        object DataAvailable : ContentSubscriptionUiState()
    }

    // Purchase flow state
    private var billingManager: BillingManager? = null
    /**
     * Non-null together with requestedInventoryItem while a flow runs; startPurchaseFlow ignores
     * new requests in that case.
     */
    private var requestedProductData: InAppProductData? = null
    private var requestedInventoryItem: InventoryItemData? = null
    /**
     * The default analytics position; it is set to Channel when a flow starts and reset to empty
     * by cleanUp.
     */
    private var requestedPurchasePosition: String = ""
    /**
     * verifyPurchase reads this field rather than an argument, so it must be assigned before
     * verification starts.
     */
    private var completedPurchase: AppStorePurchaseData? = null
    private var lastVerifiedPurchase: AppStorePurchaseData? = null
    /**
     * Merged last into the analytics properties, so its keys override standard keys with the same
     * name.
     */
    private var contentAnalyticProperties: Map<String, Any>? = null

    /**
     * Counts re-runs of onPurchaseVerified; only cleanUp resets it.
     */
    private var userPurchaseApiRetryCount = 0

    private val subscriptionUiStateMutable = MutableStateFlow<ContentSubscriptionUiState>(
        ContentSubscriptionUiState.Idle
    )
    val subscriptionUiState: StateFlow<ContentSubscriptionUiState> = subscriptionUiStateMutable

    init {
        // Registers the observer so that onDestroy triggers cleanUp; with a null activity, nothing
        // is registered.
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Start purchase flow for channel content
     *
     * @param inAppProductData The product to purchase
     * @param inventoryItem The inventory item being purchased
     * @param contentAnalyticProperties Additional analytics properties
     */
    fun startPurchaseFlow(
        inAppProductData: InAppProductData,
        inventoryItem: InventoryItemData,
        contentAnalyticProperties: Map<String, Any>? = null
    ) {
        // These fields are cleared only by cleanupPurchaseData, so a request made while a flow
        // runs is dropped, not queued.
        if (requestedProductData != null && requestedInventoryItem != null) {
            Timber.d("Already in purchase flow, ignoring new request")
            return
        }

        this.contentAnalyticProperties = contentAnalyticProperties
        requestedProductData = inAppProductData
        requestedInventoryItem = inventoryItem
        requestedPurchasePosition = ANALYTIC_POSITION

        if (inAppProductData.skuData != null) {
            // Launches only when the product has SKU data, and only while getBillingManager can
            // still build a manager from the activity.
            getBillingManager()?.launchSubscriptionRequest(inAppProductData.skuData, null)
        }
    }

    /**
     * Fetch subscription data for channel content purchases.
     */
    fun fetchSubscriptionData() {
        // When offline, the call returns without changing the state.
        if (NetworkMonitor.isOnline) {
            // Don't fetch if already fetching
            if (subscriptionUiStateMutable.value == ContentSubscriptionUiState.FetchingData) return

            // Set before the repository call, so a second call during the fetch hits the guard
            // above.
            subscriptionUiStateMutable.value = ContentSubscriptionUiState.FetchingData

            // Fetch subscriptions and then details
            subscriptionRepository.fetchSubscriptionsToShowIfNeeded {
                fetchSubscriptionDetailsIfNeeded()
            }
        }
    }

    private fun fetchSubscriptionDetailsIfNeeded() {
        getBillingManager()?.fetchChannelSubscriptions()
    }

    // Purchase verification and handling
    override fun onPurchaseCompleted(completedPurchase: AppStorePurchaseData?, isAutoRestored: Boolean) {
        if (completedPurchase != null) {
            // Stored before verifyPurchase, which reads this field.
            this.completedPurchase = completedPurchase

            // Track successful purchase
            val properties = getPurchaseAnalyticsProperties()
            analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_APPROVED, properties)

            // Save inventory item if sku and inventoryItem exist
            savePurchaseCompletedInventoryItem()

            // Start verification
            verifyPurchase()
        } else {
            // cleanUp sets Idle first, and the failure state assigned below then replaces it.
            cleanUp()
            val errorCode = CHANNEL_PURCHASE_INVALID_APP_STORE_PURCHASE_DATA
            val errorMessage = "Invalid purchase data"
            reportToSentry(errorCode, errorMessage)

            subscriptionUiStateMutable.value = ContentSubscriptionUiState.OnPurchaseFailed(errorCode)
        }
    }

    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
        lastVerifiedPurchase = purchase

        // Waits for the user's purchase data to grant access to the content,
        // retrying until it does or the retry limit is reached.
        coroutineScope.launch {
            // Falls back to an empty id when cleanUp has already cleared the request.
            val inventoryItemId = requestedInventoryItem?.id ?: ""

            if (accountManager.canAccessContentWithInventoryItemId(inventoryItemId)) {
                subscriptionUiStateMutable.value = ContentSubscriptionUiState.VerifyPurchaseSuccess
                // A StateFlow keeps only its latest value, so this pause gives collectors a chance
                // to see success before cleanUp sets Idle.
                delay(300)
                cleanUp()
                return@launch
            }

            delay(500)
            // getUserPurchase yields a Boolean here; access is checked again only when it is true.
            val userPurchase = accountStatusUpdater.getUserPurchase(accountManager.uuidOrStubUuid ?: "")
            if (userPurchase) {
                if (accountManager.canAccessContentWithInventoryItemId(requestedInventoryItem?.id ?: "")) {
                    subscriptionUiStateMutable.value = ContentSubscriptionUiState.VerifyPurchaseSuccess
                    delay(300)
                    cleanUp()
                    return@launch
                }
            }

            delay(1000)
            // The count is checked before it is incremented, so the check passes at 0, 1, 2 and 3.
            // That allows four re-runs, or five attempts in all, before the failure branch runs.
            // Each failed attempt waits 500 ms plus 1000 ms, in addition to the time taken by the
            // getUserPurchase call.
            if (userPurchaseApiRetryCount <= USER_DATA_MAX_RE_TRY_COUNT) {
                userPurchaseApiRetryCount++
                onPurchaseVerified(purchase)
            } else {
                val errorCode = CHANNEL_PURCHASE_USER_PURCHASE_UPDATE_FAILED
                val errorMessage = "Failed to update user purchase data"
                reportToSentry(errorCode, errorMessage)

                subscriptionUiStateMutable.value = ContentSubscriptionUiState.OnUserPurchaseUpdateFailed(errorCode)

                analytics.sendPurchaseVerificationFailed("", errorCode.toString(), "")
                cleanUp()
            }
        }
    }

    override fun onChannelSubscriptionsReceived(channelSubscriptions: List<SkuData>) {
        subscriptionUiStateMutable.value = ContentSubscriptionUiState.DataAvailable
    }

    /**
     * Analytics goes out before cleanupPurchaseData, because the properties are built from the
     * requested product and item.
     */
    override fun onPurchaseFailed(responseCode: Int) {
        // Track failed purchase
        sendPaymentNotApprovedToAnalytics(responseCode)

        // Clean up purchase data when purchase fails
        cleanupPurchaseData()
        // Unlike cleanUp, this keeps the BillingManager, activity, retry count and position, so
        // the same instance can start another flow.
        subscriptionUiStateMutable.value = ContentSubscriptionUiState.OnPurchaseFailed(responseCode)
    }

    override fun onPurchaseVerificationFailed(
        data: AppStorePurchaseData?,
        responseCode: Int,
        message: String?,
        errorDetail: String?
    ) {
        // Turns the response code and optional message into the text shown in the failure state.
        val updatedMessage = getPurchaseErrorMessage(responseCode, message)
        analytics.sendPurchaseVerificationFailed(errorDetail.toString(), message, errorDetail)
        subscriptionUiStateMutable.value =
            ContentSubscriptionUiState.OnVerificationFailed(data, responseCode, updatedMessage)
    }

    /**
     * Verifies the purchase passed in again, tagging analytics with position Error Dialog instead
     * of the stored position. It relies on the requested product and item still being set from the
     * failed attempt.
     */
    fun didClickRestorePurchaseButton(completedPurchase: AppStorePurchaseData?) {
        this.completedPurchase = completedPurchase

        val properties = getPurchaseAnalyticsProperties(analyticProperty = "Error Dialog")
        analytics.renvoriaEvent(Analytics.EventType.IAP_RESTORE_PURCHASE, properties)
        verifyPurchase()
    }

    // Lifecycle management
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the billing manager and the activity when the observed lifecycle ends.
        cleanUp()
    }

    // Private helper methods
    private fun verifyPurchase() {
        // Shown first, so observers see progress even when the token check below fails at once.
        subscriptionUiStateMutable.value = ContentSubscriptionUiState.VerifyPurchase(R.string.verifying_purchase)

        val userToken = accountManager.uuidOrStubUuid
        // A null or blank token stops here with code 1101 and leaves the request data in place.
        if (userToken.isNullOrBlank()) {
            val errorCode = CHANNEL_PURCHASE_NO_USER_AVAILABLE
            reportToSentry(errorCode, "User not authenticated")
            subscriptionUiStateMutable.value =
                ContentSubscriptionUiState.OnVerificationFailed(completedPurchase, errorCode, "")
            return
        }

        // Uses the field rather than getBillingManager, so the call does nothing once the manager
        // is gone. The onPurchaseVerified and onPurchaseVerificationFailed overrides handle the
        // result.
        billingManager?.verifyChannelSubscriptionPurchase(
            userToken,
            accountManager.isStubUser,
            completedPurchase,
            requestedInventoryItem
        )
    }

    private fun savePurchaseCompletedInventoryItem() {
        val skuData = requestedProductData?.skuData
        val sku = skuData?.sku

        // The item is saved under its SKU only when the SKU is non-blank and an inventory item
        // exists; otherwise nothing is stored.
        if (!sku.isNullOrBlank()) {
            requestedInventoryItem?.let {
                contentPurchaseRepository.addItem(sku, it)
            }
        }
    }

    private fun getPurchaseAnalyticsProperties(
        analyticProperty: String = requestedPurchasePosition
    ): HashMap<String, Any?> {
        // 6 is only an initial capacity. The map grows when all eight standard keys plus the extra
        // properties are added.
        return HashMap<String, Any?>(6).apply {
            put("position", analyticProperty)
            put("subscription_business_unit", ANALYTICS_BUSINESS_UNIT)
            put("subscription_product", ANALYTICS_SUBSCRIPTION_PRODUCT)
            put("subscription_store", AppStore.getStore().storeName)
            put(
                "subscription_plan",
                requestedProductData?.productModel?.channelSubscriptionCode
            )
            requestedInventoryItem?.let { item ->
                put(
                    "inventory_item_type",
                    item.type?.value?.toNormalizedTitle
                )
                put("inventory_item_id", item.id)
                put("price_point_id", item.getPricePointIdString())
            }
            contentAnalyticProperties?.let { putAll(it) }
        }
    }

    private fun sendPaymentNotApprovedToAnalytics(responseCode: Int) {
        val properties = getPurchaseAnalyticsProperties()
        // Added after the shared properties, so it replaces any error_code supplied in
        // contentAnalyticProperties.
        properties["error_code"] = responseCode
        analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_NOT_APPROVED, properties)
    }

    private fun getBillingManager(): BillingManager? {
        // Created lazily once and then reused; with the activity released, nothing is created and
        // the method returns null.
        if (billingManager == null) {
            activity?.let {
                billingManager = billingManagerFactory.createBillingManager(it, this)
            }
        }
        return billingManager
    }

    private fun reportToSentry(errorCode: Int, message: String) {
        CrashReporter.captureExceptionLowSample(RenvoriaPurchaseException(errorCode, message))
    }

    private fun cleanUp() {
        userPurchaseApiRetryCount = 0
        // Destroyed and nulled here, and cleanupActivityReference below prevents any replacement
        // from being created.
        billingManager?.destroy()
        billingManager = null
        requestedPurchasePosition = ""
        cleanupPurchaseData()
        cleanupActivityReference()
        // Set last, so cleanUp always leaves the state at Idle unless a caller assigns another
        // state afterwards, as onPurchaseCompleted does.
        subscriptionUiStateMutable.value = ContentSubscriptionUiState.Idle
    }

    private fun cleanupActivityReference() {
        activity?.lifecycle?.removeObserver(this@ChannelContentPurchaseManager)
        activity = null
    }

    private fun cleanupPurchaseData() {
        requestedProductData = null
        requestedInventoryItem = null
        completedPurchase = null
        lastVerifiedPurchase = null
    }

    companion object {
        /**
         * This is the only public code; it marks null purchase data in onPurchaseCompleted.
         */
        const val CHANNEL_PURCHASE_INVALID_APP_STORE_PURCHASE_DATA = 1100
        private const val CHANNEL_PURCHASE_NO_USER_AVAILABLE = 1101
        private const val CHANNEL_PURCHASE_USER_PURCHASE_UPDATE_FAILED = 1102
        /**
         * Together with the less-or-equal check, this limit allows four re-runs of
         * onPurchaseVerified.
         */
        private const val USER_DATA_MAX_RE_TRY_COUNT = 3
        private const val ANALYTICS_BUSINESS_UNIT = "Academy"
        private const val ANALYTICS_SUBSCRIPTION_PRODUCT = "Marketplace"
        private const val ANALYTIC_POSITION = "Channel"
    }
}
