/*
 * Drives the content-subscription pricing screen. onCreate registers for EventBus events, builds a
 * billing manager with this object as its listener and fetches plan details. The details callback
 * turns SKUs into display rows, which are posted as an ApiResult. A purchase click either starts
 * sign-in or launches the billing flow. A completed purchase shows a verifying dialog and asks the
 * billing manager to verify it. Success, error and generic dialogs are all sent through
 * dialogLiveData. The selected plan, launch position and item id are shared between analytics
 * properties and navigation. onDestroy must be called to undo the EventBus registration.
 */
package no.ixbevan.renvoria.android.account.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.android.format2
import app.android.openUrl
import app.api.getPurchaseErrorMessage
import app.network.result.ApiResult
import app.network2.RenvoriaApi
import auth.AccountAuthenticator
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.CreateStubUserFailedEvent
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.Analytics.EventType
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.GENERIC
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE_ERROR
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE_SUCCESS
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.edit

class ContentSubscriptionViewModel @Inject constructor(private val accountManager: AccountManager,
                                   private val authenticationManager: AccountAuthenticator,
                                   private val analytics: Analytics,
                                   private val subscriptionRepository: SubscriptionRepository,
                                   private var billingManagerFactory: BillingManagerFactory,
                                   private val service: RenvoriaApi) : ViewModel(), BillingUpdatesListener {

    /**
     * Assigned in onCreate, so reload and purchase calls must come after it, or this lateinit
     * access throws.
     */
    private lateinit var  billingManager: BillingManager

    /**
     * Stays Loading until the first details callback posts either Success or GenericError.
     */
    private val subscriptionStateLiveData = MutableLiveData<ApiResult<List<ContentSubscriptionData>>>(ApiResult.Loading())
    private val dialogLiveData = MutableLiveData<SubscriptionDialogData>()
    /**
     * Becomes true only after a verified purchase and the success-dialog delay.
     */
    private val subscriptionPurchasedLiveData = MutableLiveData(false)
    /**
     * A null value makes the purchase click do nothing.
     */
    private var selectedSubscriptionData: ContentSubscriptionData? = null
    private var launchPosition: String? = null
    private var inventoryItemId: String? = null
    /**
     * Kept so that a later restore request re-verifies the same purchase; it is null until a
     * purchase completes.
     */
    private var completedPurchase: AppStorePurchaseData? = null

    fun getSubscriptionState() = subscriptionStateLiveData as LiveData<ApiResult<List<ContentSubscriptionData>>>
    fun getDialogData() = dialogLiveData as LiveData<SubscriptionDialogData>
    fun getSubscriptionPurchasedLiveData() = subscriptionPurchasedLiveData as LiveData<Boolean>

    /**
     * View-all buttons make sense only when the screen was opened for a specific item.
     */
    fun canShowViewAllButtons() = inventoryItemId != null

    fun onCreate(activity: BaseActivity, savedInstanceState: Bundle?, position: String?, inventoryItemId: String?) {
        EventBus.getDefault().register(this)
        launchPosition = position
        this.inventoryItemId = inventoryItemId
        billingManager = billingManagerFactory.createBillingManager(activity, this, SubscriptionType.CONTENT)
        billingManager.fetchSubscriptionDetails(true)
        // Skipping this after recreation keeps the page-view event from being counted twice on
        // rotation.
        if (savedInstanceState == null) {
            analytics.setLastPricingPagePosition(position)
            analytics.renvoriaEvent(EventType.SHOW_PRICING_PAGE, getSubscriptionProperties())
        }
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (::billingManager.isInitialized) {
            billingManager.destroy()
        }
    }

    fun onFinish() {
        analytics.renvoriaEvent(EventType.CLOSE_PRICING_PAGE, getSubscriptionProperties())
    }

    fun didSelectSubscription(subscriptionData: ContentSubscriptionData) {
        selectedSubscriptionData = subscriptionData
    }

    fun didClickPurchaseSubscription() {
        if (selectedSubscriptionData == null) {
            return
        }
        analytics.renvoriaEvent(EventType.CLICK_SUBSCRIPTION_CTA, getSubscriptionProperties())
        // With neither a real nor a stub uuid, sign-in runs first, and the purchase is launched
        // later by didCreateStubUser when a DidCreateStubUserEvent arrives.
        if (accountManager.getUuidOrStubUuid() == null) {
            authenticationManager.signIn()
        } else {
            launchSubscriptionRequest()
        }
    }

    fun didClickTermsAndConditions(context: Context) {
        context.openUrl(SettingsPresenter.getTermsUrl())
    }

    fun didClickReloadPlans() {
        billingManager.fetchSubscriptionDetails(true)
    }

    fun didClickViewAllContentButton(activity: Activity) {
        // Opened from the campaign page, finishing returns there instead of opening another copy.
        if (launchPosition == "Campaign Page") {
            activity.finish()
        } else {
            inventoryItemId?.also {
                ContentSubscriptionUtil.openCampaignPageOrBrowsePage(activity, it)
            }
        }
    }

    fun didClickRestorePurchaseButton() {
        val subscriptionProperties = getSubscriptionProperties()
        // The properties map is built fresh for each call, so this override affects only this
        // event.
        subscriptionProperties["position"] = "Error Dialog"
        analytics.renvoriaEvent(EventType.IAP_RESTORE_PURCHASE, subscriptionProperties)
        verifyPurchase()
    }

    private fun launchSubscriptionRequest() {
        selectedSubscriptionData?.also {
            billingManager.launchSubscriptionRequest(it.skuData, null)
        }
    }

    private fun verifyPurchase() {
        // Nothing happens without a uuid. The verifying dialog is posted before the request so it
        // appears first. completedPurchase may be null on a restore before any purchase completed.
        accountManager.getUuidOrStubUuid()?.run {
            dialogLiveData.postValue(SubscriptionDialogData(VERIFY_PURCHASE))
            billingManager.verifySubscriptionPurchase(this, accountManager.isStubUser, completedPurchase)
        }
    }

    /**
     * Keys are written in order: base keys, then SKU properties, then plan properties, so a later
     * source overwrites an earlier one with the same key.
     */
    private fun getSubscriptionProperties(): HashMap<String, Any?> {
        var hashMap = hashMapOf<String, Any?>()
        hashMap["position"] = launchPosition
        hashMap["subscription_business_unit"] = CONTENT_SUBSCRIPTION_BUSINESS_UNIT
        hashMap["inventory_item_id"] = inventoryItemId
        hashMap["subscription_store"] = AppStore.currentStore().storeName

        // Without a selection, only the four base keys are sent.
        selectedSubscriptionData?.skuData?.apply {
            hashMap.putAll(getAnalyticsProperties())
            subscriptionRepository.getSubscriptionPlan(this.sku)?.also { plan ->
                hashMap.putAll(plan.getAnalyticsProperties())
            }
        }
        return hashMap
    }


    override fun onSubscriptionDetailsReceived(subscriptionDetails: List<SkuData>) {
        // An empty SKU list is shown as a generic error, not as an empty plan list.
        if (subscriptionDetails.isEmpty()) {
            subscriptionStateLiveData.postValue(ApiResult.GenericError())
        }else {
            // price cuts are computed against the plan with the highest monthly price
            val selectedData = subscriptionDetails.maxByOrNull { it.getMonthlyPriceMicros() }
            val resources = RenvoriaApplication.getInstance().resources

            // For example, with 1- and 12-month plans, the 1-month row gets the plain pay-monthly
            // label. The 12-month row gets a price-cut string measured against the plan with the
            // highest monthly price, the gold2 colour and a per-month subtitle.
            val subscriptionDataList = subscriptionDetails.map { skuData ->
                if (skuData.subscriptionPeriodMonths == 1) {
                    ContentSubscriptionData(skuData, resources.getString(R.string.content_subscription_pay_monthly))
                } else {

                    ContentSubscriptionData(skuData, skuData.getPriceCutString(selectedData), R.color.gold2, getPriceSubtitle(skuData, resources))
                }
            }
            // Every fetch, reloads included, resets the selection to the first row, whatever the
            // user picked before.
            selectedSubscriptionData = subscriptionDataList.firstOrNull()
            subscriptionStateLiveData.postValue(ApiResult.Success(subscriptionDataList))
        }
    }

    private fun getPriceSubtitle(skuData: SkuData, resources: Resources): String? {
        // The per-month price label is inserted into the price_per_month string resource.
        return skuData.getMonthlySubscriptionPriceWithCurrency().let { priceLabel ->
            resources.getString(R.string.price_per_month).format2(priceLabel)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didCreateStubUser(didCreateStubUserEvent: DidCreateStubUserEvent) {
        launchSubscriptionRequest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateStubUserFailed(createStubUserFailedEvent: CreateStubUserFailedEvent) {
        // A failed stub-user creation shows the generic dialog, and no purchase is launched.
        dialogLiveData.postValue(SubscriptionDialogData(GENERIC))
    }


    // purchase
    override fun onPurchaseCompleted(purchaseData: AppStorePurchaseData?, newSubscription: Boolean) {
        // A null purchase is ignored completely: no analytics event, no stored purchase and no
        // verification.
        purchaseData?.also {
            completedPurchase = purchaseData

            analytics.renvoriaEvent(EventType.IAP_PAYMENT_APPROVED, getSubscriptionProperties())

            verifyPurchase()
        }
    }

    override fun onPurchaseFailed(responseCode: Int) {
        val subscriptionProperties = getSubscriptionProperties()
        // The store's response code is sent as a string under error_code.
        subscriptionProperties["error_code"] = "$responseCode"

        analytics.renvoriaEvent(EventType.IAP_PAYMENT_NOT_APPROVED, subscriptionProperties)
    }

    override fun onPurchaseVerified(purchaseData: AppStorePurchaseData) {
        // This uses value rather than postValue, so the success dialog shows at once; that setter
        // must run on the main thread.
        dialogLiveData.value = SubscriptionDialogData(VERIFY_PURCHASE_SUCCESS)

        // The access-pass preference is written only when the screen was opened for the
        // access-pass item.
        if (inventoryItemId == PremiumProductType.ACCESS_PASS.id) {
            UserPreferences.getInstance().edit {
                putBoolean("pref_access_pass", true)
            }
        }

        // After 3000 ms the dialog is cleared first, then the purchased flag is raised, which
        // observers can use to close the screen.
        Handler(Looper.getMainLooper()).postDelayed({
            dialogLiveData.value = null
            subscriptionPurchasedLiveData.value = true
        }, SUCCESS_DIALOG_DURATION_MS)

    }
    override fun onPurchaseVerificationFailed(purchaseData: AppStorePurchaseData?, responseCode: Int, errorMessage: String?, reason: String?) {
        // The user-facing message comes from the response code and server message, and is passed
        // to the error dialog with the code.
        val languageErrorMessage = getPurchaseErrorMessage(responseCode, errorMessage)
        analytics.sendPurchaseVerificationFailed(reason.toString(), errorMessage, reason)
        dialogLiveData.postValue(SubscriptionDialogData(VERIFY_PURCHASE_ERROR, responseCode, languageErrorMessage))
    }

    override fun onPurchaseAlreadyOwned() {
        // not used
    }

    override fun onUnconsumedPurchasesQueryResult(unconsumedPurchasesData: List<AppStorePurchaseData>) {
        // not used
    }

    override fun onPurchaseConsumed(purchaseData: AppStorePurchaseData?) {
        // not used
    }

    override fun onPurchaseConsumeFailed(purchaseData: AppStorePurchaseData?) {
        // not used
    }

    override fun onActiveSubscriptionPurchasesQueryResult(activeSubscriptionsData: List<AppStorePurchaseData>) {
        // not used
    }

    override fun onChannelSubscriptionsReceived(channelSubscriptionDetails: List<SkuData>) {
        // not used
    }

    override fun onBillingUnavailable(errorCode: Int, isConnecting: Boolean) {
        // not used
    }

    companion object {
        /**
         * Sent as subscription_business_unit with every analytics event from this screen.
         */
        private const val CONTENT_SUBSCRIPTION_BUSINESS_UNIT = "Academy"
        /**
         * How long the success dialog stays up before the purchased flag is raised.
         */
        private const val SUCCESS_DIALOG_DURATION_MS = 3000L
    }
}
