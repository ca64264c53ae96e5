/*
 * Drives a subscription pricing and purchase screen: it turns repository plan data into sorted,
 * priced plan entries, picks a default plan, runs the purchase through a BillingManager and checks
 * it against the account. Results reach the UI through StateFlows for plans, the selected plan and
 * the web-verification state, plus a one-slot subscriptionResult flow that each step overwrites.
 * Control flows from load through the billing listener to setupSubscriptionPlans, then from
 * purchaseSelectedPlan through the store purchase, verifyPurchase and onPurchaseVerified to a
 * user-data refresh, which ends in didUpdateSubscription or didFailUpdateUserData. onCreate must
 * run first so those EventBus handlers receive events, and contextProvider must be set so a
 * billing manager can be built.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.getPurchaseErrorMessage
import app.api.getSubscribeThanksMessage
import app.api.isContextValid
import auth.AccountAuthenticator
import app.crashreporting.CrashReporter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountPresenter
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.data.DraftSyncManager
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.flow.MutableStateFlow
import app.android.unboxOrZero

/**
 * Purchase progress lives in plain mutable fields shared by the public methods, the billing
 * callbacks and the main-thread EventBus handlers, with no locking.
 */
class SubscriptionPurchaseViewModel @Inject constructor(
    val accountManager: AccountManager,
    private val analytics: Analytics,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val authenticationManager: AccountAuthenticator,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val remoteDraftSynchronizer: DraftSyncManager
) : ViewModel() {

    /**
     * While this is null or returns something other than a BaseActivity, no billing manager is
     * created, and steps that need resources (product names, the thanks message) quietly skip.
     */
    var contextProvider: ContextProvider? = null

    // UI state
    private val _uiState = MutableStateFlow<UiState>(UiState.Default)
    /**
     * Default until billing is unavailable on a store without platform support and a web pricing
     * URL exists; then VerifyPurchaseOnWeb, and WebVerificationInProgress once
     * verifyWebPurchaseIfNeeded requests a user-data refresh.
     */
    val state: StateFlow<UiState> = _uiState.asStateFlow()

    private val _plans = MutableStateFlow<List<PlanInfo>>(emptyList())
    /**
     * Filled by setupSubscriptionPlans, highest monthly buy price first, with only valid plans
     * that carry purchase SKU data.
     */
    val plans: StateFlow<List<PlanInfo>> = _plans.asStateFlow()

    // Selected plan
    private val _selectedPlan = MutableStateFlow<PlanInfo?>(null)
    /**
     * Set to the purchased plan when one matches the active subscription, otherwise to the
     * cheapest plan per month; its SKU is what launchSubscriptionRequest buys.
     */
    val selectedPlan: StateFlow<PlanInfo?> = _selectedPlan.asStateFlow()

    // Subscription result
    sealed interface SubscriptionResult {
        data object DismissUi : SubscriptionResult
        data object PurchaseSuccess : SubscriptionResult
        data class PurchaseCompleted(val message: String) : SubscriptionResult
        data object BillingUnavailableError : SubscriptionResult
        data class AlreadySubscribed(val productName: String?) : SubscriptionResult
        // errorCode is the HTTP status from verification, -3 when refreshed user data holds no
        // valid subscription from this app's store, or 0 when the refresh fails after a completed
        // purchase.
        data class PurchaseVerifyError(
            val errorCode: Int,
            val errorId: String? = null,
            val errorMessage: String? = null,
            val showContactSupportButton: Boolean = true,
            val verificationErrorString: String? = null
        ) : SubscriptionResult
        data class StubUserCreationError(val errorCode: Int) : SubscriptionResult
        data class SubscriptionDowngraded(val productName: String?) : SubscriptionResult
        data object PurchaseVerification : SubscriptionResult
    }

    /**
     * Holds only the latest result; being a StateFlow, posting a value equal to the current one,
     * such as DismissUi twice, does not emit again to collectors.
     */
    private val _subscriptionResult = MutableStateFlow<SubscriptionResult?>(null)
    val subscriptionResult: StateFlow<SubscriptionResult?> = _subscriptionResult.asStateFlow()

    // UI state values
    sealed interface UiState {
        data object Default : UiState
        data class VerifyPurchaseOnWeb(val url: String) : UiState
        data object WebVerificationInProgress : UiState
    }

    // Plan info (value object)
    data class PlanInfo(
        val period: Int,
        val periodString: String,
        val normalPrice: String?,
        val actualPrice: String,
        val monthlyPriceValue: Double,
        val pricePerMonth: String,
        val discountPercentage: Int,
        val freeTrialDays: Int,
        val purchaseSkuData: SkuData?,
        val purchasedContinueTitleId: Int
    ) {
        /**
         * period holds subscriptionPeriodMonths, so only a one-month plan counts as monthly.
         */
        fun isMonthly(): Boolean = period == 1
    }

    // Internal state
    private var billingManager: BillingManager? = null
    private var selectedProduct: Product? = null
    /**
     * Blocks a second purchase; cleared by cleanupPurchase on stub-user failure, already-owned,
     * store failure, verification failure and every user-data update or failure.
     */
    private var isPurchaseInProgress = false
    /**
     * Set when the store reports a new, non-downgrade purchase; its presence makes the user-data
     * handlers treat a refresh as the end of a purchase.
     */
    private var completedPurchase: AppStorePurchaseData? = null
    /**
     * Set once the backend verifies the purchase; when present, didUpdateSubscription reports
     * success without inspecting the refreshed subscriptions.
     */
    private var verifiedPurchase: AppStorePurchaseData? = null
    /**
     * Its position is sent with every subscription analytics event.
     */
    private var launchFlowData: SubscriptionFlowData? = null

    fun onCreate() {
        // Must be paired with onDestroy, because EventBus keeps a reference to each registered
        // subscriber.
        EventBus.getDefault().register(this)
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Remembers the product so setupSubscriptionPlans can look up its plans when SKU details
     * arrive; if the billing manager can't be built yet, no fetch is started here.
     */
    fun load(product: Product) {
        selectedProduct = product
        initBillingManager()?.fetchSubscriptionDetails(true)
    }

    /**
     * The chosen action gets the account and workspace managers plus a continuation that starts
     * the real purchase, so the purchase runs only if the action invokes it. subAction is used
     * only for young-student users and only when supplied.
     */
    fun purchaseSelectedPlan(flowData: SubscriptionFlowData?, onPurchase: (AccountManager, RenvoriaWorkspaceManager, () -> Unit) -> Unit, subAction: ((AccountManager, RenvoriaWorkspaceManager, () -> Unit) -> Unit)? = null) {
        val actionToUse = if (accountManager.isUserYoungStudent() && subAction != null) subAction else onPurchase
        actionToUse.invoke(accountManager, workspaceManager, { purchaseSelectedPlan(flowData) })
    }

    private fun purchaseSelectedPlan(launchFlowData: SubscriptionFlowData?) {
        // A second tap while a purchase is running is ignored.
        if (isPurchaseInProgress) return
        isPurchaseInProgress = true
        this.launchFlowData = launchFlowData

        // Users without an account get a stub user first, and the purchase is launched from its
        // callback only after creation succeeds.
        if (!accountManager.isUserOrStubUserAuthenticated()) {
            val success = authenticationManager.createStubUser { isStubUserCreated, errorCode ->
                if (isStubUserCreated) {
                    launchSubscriptionRequest()
                } else {
                    notifySubscriptionResult(SubscriptionResult.StubUserCreationError(errorCode))
                    cleanupPurchase()
                }
            }
            // When createStubUser returns false, the in-progress flag is cleared so the user can
            // try again.
            if (!success) {
                cleanupPurchase()
            }
        } else {
            launchSubscriptionRequest()
        }
    }

    private fun launchSubscriptionRequest() {
        // Does nothing without a selected plan SKU; otherwise the current standard subscription
        // details are passed along with the SKU.
        getSelectedSkuData()?.let { sku ->
            analytics.renvoriaEvent(Analytics.EventType.CLICK_SUBSCRIPTION_CTA, subscriptionAnalyticsProperties())
            billingManager?.launchSubscriptionRequest(sku, billingManager?.getCurrentStandardSubscriptionDetails())
        }
    }

    fun selectPlan(plan: PlanInfo) {
        _selectedPlan.value = plan
    }

    /**
     * Re-runs verification for the last completed purchase, which may be null, logging the tap
     * with position overridden to Error Dialog.
     */
    fun restorePurchase() {
        analytics.renvoriaEvent(Analytics.EventType.IAP_RESTORE_PURCHASE, subscriptionAnalyticsProperties {
            it.put("position", "Error Dialog")
        })
        verifyPurchase()
    }

    fun postShowAnalyticsEvent() {
        analytics.renvoriaEvent(Analytics.EventType.SHOW_PRICING_PAGE, subscriptionAnalyticsProperties())
    }

    /**
     * Acts only in the VerifyPurchaseOnWeb state and with a user or stub user: it forces a
     * user-data refresh, whose outcome is then handled by didUpdateSubscription or
     * didFailUpdateUserData.
     */
    fun verifyWebPurchaseIfNeeded() {
        val state = _uiState.value
        if (state is UiState.VerifyPurchaseOnWeb && accountManager.isUserOrStubUserAuthenticated()) {
            accountStatusUpdater.updateUserData(true)
            _uiState.value = UiState.WebVerificationInProgress
        }
    }

    /**
     * Uses data-class equality, so the plan must match the purchased entry in every field, not
     * just its SKU.
     */
    fun isPlanPurchased(plan: PlanInfo?): Boolean = plan != null && plan == purchasedPlan(_plans.value)

    /**
     * True when some other plan in the list is the purchased one.
     */
    fun isOtherPlanPurchased(plan: PlanInfo?): Boolean = !isPlanPurchased(plan) && purchasedPlan(_plans.value) != null

    fun isSelectedPlanPurchased(): Boolean = isPlanPurchased(_selectedPlan.value)

    private fun cleanupPurchase() {
        isPurchaseInProgress = false
    }

    /**
     * Returns the cached manager, or builds one only when the provider yields a BaseActivity;
     * otherwise null and callers skip billing.
     */
    private fun initBillingManager(): BillingManager? {
        if (billingManager != null) return billingManager

        val ctx = contextProvider?.onSubscriptionPurchaseViewModelGetContext() ?: return null
        if (ctx !is BaseActivity) return null

        if (billingManager == null) {
            billingManager = billingManagerFactory.createBillingManager(ctx, createBillingManagerListener())
        }
        return billingManager
    }

    /**
     * Without a user or stub UUID there is nothing to verify against, so the screen is dismissed.
     * PurchaseVerification is posted before the request; the answer arrives in onPurchaseVerified
     * or onPurchaseVerificationFailed.
     */
    private fun verifyPurchase() {
        val uuid = accountManager.uuidOrStubUuid
        if (uuid == null || uuid.isBlank()) {
            notifySubscriptionResult(SubscriptionResult.DismissUi)
            return
        }
        notifySubscriptionResult(SubscriptionResult.PurchaseVerification)
        billingManager?.verifySubscriptionPurchase(uuid, accountManager.isStubUser, completedPurchase)
    }

    /**
     * Null when the repository has no web pricing path, which turns off the web-verification
     * fallback.
     */
    private fun getUpgradeOnWebUrl(): String? {
        return subscriptionRepository.getWebPricingUrlPath()?.let { AccountPresenter.getUpgradeOnWebUrl(it) }
    }

    private fun createBillingManagerListener(): BillingUpdatesListenerAdapter {
        return object : BillingUpdatesListenerAdapter() {
            override fun onSubscriptionDetailsReceived(subscriptionDetails: List<SkuData>) {
                setupSubscriptionPlans(subscriptionDetails)
            }

            /**
             * Any failed lookup ends silently after the flag reset, so AlreadySubscribed is posted
             * only when context, selected SKU, plan and product are all found.
             */
            override fun onPurchaseAlreadyOwned() {
                cleanupPurchase()
                val ctx = contextProvider?.onSubscriptionPurchaseViewModelGetContext() ?: return
                val skuData = getSelectedSkuData() ?: return
                val plan = subscriptionRepository.getSubscriptionPlan(skuData.sku) ?: return
                val product = plan.getProduct() ?: return
                val productName = product.getString(ctx.resources, UserType.getByUsage(accountManager))
                notifySubscriptionResult(SubscriptionResult.AlreadySubscribed(productName))
            }

            override fun onPurchaseCompleted(appStorePurchaseData: AppStorePurchaseData?, isPlanDowngrade: Boolean) {
                // A downgrade skips verification: the result is shown and a user-data event with
                // the account's current subscriptions is posted. completedPurchase is not set
                // here, so that event's handler stops early unless an earlier purchase or web
                // verification is pending.
                if (isPlanDowngrade) {
                    notifySubscriptionResult(SubscriptionResult.SubscriptionDowngraded(currentSubscriptionProductName()))
                    EventBus.getDefault().post(DidUpdateUserDataEvent(accountManager.userOrStubAccount.standardSubscriptions ?: emptyList()))
                } else {
                    this@SubscriptionPurchaseViewModel.completedPurchase = appStorePurchaseData
                    analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_APPROVED, subscriptionAnalyticsProperties())
                    verifyPurchase()
                }
            }

            override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
                // Success is not posted here; the forced refresh ends in didUpdateSubscription,
                // which sees verifiedPurchase and posts PurchaseSuccess.
                verifiedPurchase = purchase
                accountStatusUpdater.updateUserData(true)
            }

            override fun onPurchaseVerificationFailed(appStorePurchaseData: AppStorePurchaseData?, httpStatus: Int, errorId: String?, errorMsg: String?) {
                cleanupPurchase()
                val ctx = contextProvider?.onSubscriptionPurchaseViewModelGetContext()
                if (ctx != null && !ctx.isContextValid()) {
                    val defaultErrorMessage = getPurchaseErrorMessage(httpStatus, errorId)
                    // Contact support is offered only with an error id and a non-zero HTTP status:
                    // errorId set with status 409 gives true, errorId null gives false.
                    val showSeatLimitContactSupport = if (errorId == null) {
                        false
                    } else {
                        httpStatus != 0
                    }
                    analytics.sendPurchaseVerificationFailed(httpStatus.toString(), errorId, errorMsg)
                    notifySubscriptionResult(SubscriptionResult.PurchaseVerifyError(httpStatus, errorId, defaultErrorMessage, showSeatLimitContactSupport, errorMsg))
                }
            }

            /**
             * Only logs and resets; no result is posted, so the UI stays as it was.
             */
            override fun onPurchaseFailed(errorCode: Int) {
                analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_NOT_APPROVED, subscriptionAnalyticsProperties {
                    it.put("error_code", errorCode.toString())
                })
                cleanupPurchase()
            }

            override fun onBillingUnavailable(errorCode: Int, connectionError: Boolean) {
                // Connection errors produce no result and no report.
                if (connectionError) return

                // Off the Play Store and without platform support, the user is sent to verify on
                // the web instead of seeing an error.
                if (AppStore.getStore() != AppStore.PLAYSTORE && !RenvoriaApplication.hasPlatformSupport() && getUpgradeOnWebUrl() != null) {
                    getUpgradeOnWebUrl()?.let { _uiState.value = UiState.VerifyPurchaseOnWeb(it) }
                    return
                }
                notifySubscriptionResult(SubscriptionResult.BillingUnavailableError)
                CrashReporter.captureMessageLowSample("Billing unavailable with code: $errorCode")
            }
        }
    }

    private fun setupSubscriptionPlans(skuDetails: List<SkuData>) {
        // Returns without changes until load has set a product.
        val product = selectedProduct ?: return
        val res = subscriptionRepository.getSubscriptionDetails(product)
        val plans = subscriptionRepository.getSubscriptionDataList(product) ?: emptyList()

        // Descending by monthly buy price: a plan at 10 per month sorts before one at 5 per month.
        val sortedPlans = plans.sortedWith { data, otherData ->
            when {
                data.getBuyMonthlyPrice() > otherData.getBuyMonthlyPrice() -> -1
                data.getBuyMonthlyPrice() < otherData.getBuyMonthlyPrice() -> 1
                else -> 0
            }
        }

        // Invalid plans and plans without purchase SKU data are dropped after sorting, so the
        // order of the rest holds.
        val availablePlans = sortedPlans.filter { it.isValid && it.purchaseSkuData != null }

        // Prices fall back from discounted to normal to an empty string; discount percentage and
        // trial days become 0 when they don't apply.
        val mappedPlans = availablePlans.map { plan ->
            PlanInfo(
                period = plan.subscriptionPeriodMonths,
                periodString = plan.skuData?.getSubscriptionPeriodString() ?: "",
                normalPrice = getNormalPricePerPeriod(plan),
                actualPrice = getDiscountPricePerPeriod(plan) ?: (plan.getNormalPriceWithCurrency() ?: ""),
                monthlyPriceValue = getMonthlyPriceValue(plan),
                pricePerMonth = getDiscountPricePerMonth(plan) ?: (plan.getNormalMonthlyPriceWithCurrency() ?: ""),
                discountPercentage = getDiscountPercentage(plan).unboxOrZero(),
                freeTrialDays = getFreeTrialDays(plan).unboxOrZero(),
                purchaseSkuData = plan.purchaseSkuData,
                purchasedContinueTitleId = res.compareContinueButtonTextId
            )
        }

        _plans.value = mappedPlans

        // Prefer the already purchased plan, otherwise the best plan
        val purchased = purchasedPlan(mappedPlans)
        // getBestPlan starts from the previous selection, so a reload keeps it unless a strictly
        // cheaper plan exists.
        _selectedPlan.value = purchased ?: getBestPlan(mappedPlans)
    }

    /**
     * The normal price is returned only when an intro or discount price applies, so it can sit
     * beside the actual price; otherwise null.
     */
    private fun getNormalPricePerPeriod(plan: SubscriptionData): String? {
        val hasDiscount = plan.hasIntroPrice || plan.canUseDiscountPlan
        return if (hasDiscount) plan.getNormalPriceWithCurrency() else null
    }

    private fun getDiscountPricePerPeriod(plan: SubscriptionData): String? {
        val hasDiscount = plan.hasIntroPrice || plan.canUseDiscountPlan
        return if (hasDiscount) plan.getDiscountPriceWithCurrency() else null
    }

    private fun getDiscountPricePerMonth(plan: SubscriptionData): String? {
        val hasDiscount = plan.hasIntroPrice || plan.canUseDiscountPlan
        return if (hasDiscount) plan.getDiscountedMonthlyPriceWithCurrency() else null
    }

    private fun getDiscountPercentage(plan: SubscriptionData): Int? {
        val hasDiscount = plan.hasIntroPrice || plan.canUseDiscountPlan
        return if (hasDiscount) plan.discountPercentage else null
    }

    /**
     * Trial days need both a plan trial and user eligibility; otherwise null, which becomes 0 in
     * PlanInfo.
     */
    private fun getFreeTrialDays(plan: SubscriptionData): Int? {
        return if (plan.hasFreeTrial && subscriptionRepository.isUserEligibleForTrial()) {
            plan.getFreeTrialDays()
        } else {
            null
        }
    }

    /**
     * Uses the discount price when above zero, else the normal price, divided by months with 0
     * months treated as 1. Example: no discount, normal 120.0, 12 months gives 10.0.
     */
    private fun getMonthlyPriceValue(plan: SubscriptionData): Double {
        val discountPrice = plan.discountPrice ?: 0.0
        val normalPrice = plan.normalPrice ?: 0.0
        val price = if (discountPrice > 0.0) discountPrice else normalPrice
        val months = plan.subscriptionPeriodMonths.toDouble()
        return price / if (months == 0.0) 1.0 else months
    }

    /**
     * Null when there is no product, no plan list or no active subscription from this app and
     * device store; otherwise the plans whose plan code equals the active one.
     */
    private fun purchasedPlans(): List<SubscriptionData>? {
        val product = selectedProduct ?: return null
        val plans = subscriptionRepository.getSubscriptionDataList(product) ?: return null
        val activeSubscription = accountManager.activeStandardSubscriptionMatchingAppAndDeviceAppStore ?: return null
        return plans.filter { it.planModel.getPlanCode() == activeSubscription.planCode }
    }

    private fun purchasedPlan(plans: List<PlanInfo>): PlanInfo? {
        val purchased = purchasedPlans() ?: return null
        return plans.firstOrNull { isPurchased(purchased, it) }
    }

    private fun isPurchased(purchasedSubscriptions: List<SubscriptionData>, plan: PlanInfo?): Boolean {
        // A plan counts as purchased only when its SKU string equals the plan code of a purchased
        // subscription.
        return purchasedSubscriptions.any { it.planModel.getPlanCode() == plan?.purchaseSkuData?.sku }
    }

    // Starts from the currently selected plan and picks any plan with a lower monthly price
    private fun getBestPlan(plans: List<PlanInfo>): PlanInfo? {
        var bestPlan = _selectedPlan.value
        var bestPrice = bestPlan?.monthlyPriceValue ?: Double.MAX_VALUE
        for (plan in plans) {
            if (plan != bestPlan) {
                // A strictly lower price is needed, so ties keep the earlier plan. With no prior
                // selection and monthly prices 10, 5, 8, best becomes 10, then 5, and 8 is
                // skipped.
                if (!(plan.monthlyPriceValue < bestPrice)) continue
                bestPrice = plan.monthlyPriceValue
            }
            bestPlan = plan
        }
        return bestPlan
    }

    private fun getSelectedSkuData(): SkuData? = _selectedPlan.value?.purchaseSkuData

    /**
     * Base keys first, then SKU and plan properties, then the caller's block, so later puts
     * override earlier ones with the same key, as restorePurchase does with position.
     */
    private fun subscriptionAnalyticsProperties(block: ((HashMap<String, Any?>) -> Unit)? = null): HashMap<String, Any?> {
        return HashMap<String, Any?>(4).apply {
            put("position", launchFlowData?.position)
            put("subscription_business_unit", accountManager.expectedSubscriptionBusinessUnit)
            put("subscription_product", selectedProduct?.productName)
            put("subscription_store", AppStore.getStore().storeName)

            getSelectedSkuData()?.let { sku ->
                putAll(sku.getAnalyticsProperties())
                subscriptionRepository.getSubscriptionPlan(sku.sku)?.let { plan ->
                    putAll(plan.getAnalyticsProperties())
                }
            }

            block?.invoke(this)
        }
    }

    /**
     * Resolves the account's most premium standard subscription to a string resource; null when
     * context, subscription or its product is missing.
     */
    private fun currentSubscriptionProductName(): String? {
        val ctx = contextProvider?.onSubscriptionPurchaseViewModelGetContext() ?: return null
        val subscription = accountManager.getMostPremiumStandardSubscription() ?: return null
        val vmProduct = subscription.product ?: return null
        val productStringId = subscriptionRepository.getSubscriptionProduct(vmProduct).details.productStringId
        return ctx.resources.getString(productStringId)
    }

    private fun isVerifyingWebSubscriptionPurchase(): Boolean {
        return _uiState.value is UiState.WebVerificationInProgress
    }

    private fun notifySubscriptionResult(result: SubscriptionResult) {
        _subscriptionResult.value = result
    }

    fun interface ContextProvider {
        fun onSubscriptionPurchaseViewModelGetContext(): Context?
    }

    private companion object {
        /**
         * Pause between PurchaseSuccess and PurchaseCompleted in didUpdateSubscription.
         */
        const val SUCCESS_DIALOG_DURATION_MS = 3000L
    }

    // EventBus callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didReceiveSubscriptionConfig(event: DidReceiveSubscriptionConfigEvent?) {
        // Once a billing manager exists, later config events are ignored. An invalid or expired
        // config dismisses the screen; a usable one builds the manager without fetching SKU
        // details.
        if (billingManager != null) return
        if (!subscriptionRepository.configIsValid() || subscriptionRepository.configHasExpired()) {
            notifySubscriptionResult(SubscriptionResult.DismissUi)
        } else {
            initBillingManager()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailReceiveSubscriptionConfig(event: DidFailReceiveSubscriptionConfigEvent?) {
        // A failed fetch dismisses only when the cached config is unusable.
        if (!subscriptionRepository.configIsValid() || subscriptionRepository.configHasExpired()) {
            notifySubscriptionResult(SubscriptionResult.DismissUi)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateSubscription(event: DidUpdateUserDataEvent) {
        // Any user-data update ends the in-progress state, even one not caused by a purchase.
        cleanupPurchase()
        val purchaseCompleted = completedPurchase != null || isVerifyingWebSubscriptionPurchase()

        // Updates with no completed store purchase and no web verification stop here.
        if (!purchaseCompleted) return

        initBillingManager()

        // Without backend verification, success needs a valid subscription bought through this
        // app's store, or during web verification any valid one. Otherwise error -3 is shown,
        // except during web verification, where the state is left as is.
        if (verifiedPurchase == null) {
            val subscriptionMatchesAppAndDeviceAppStore = event.subscriptions.any { it.isValid() && (isPurchasedInApp(it) || isVerifyingWebSubscriptionPurchase()) }
            if (!subscriptionMatchesAppAndDeviceAppStore) {
                if (!isVerifyingWebSubscriptionPurchase()) {
                    notifySubscriptionResult(SubscriptionResult.PurchaseVerifyError(-3))
                }
                return
            }
        }

        notifySubscriptionResult(SubscriptionResult.PurchaseSuccess)

        subscriptionRepository.changeUserPrimaryUsageIfNeeded()

        // Runs in viewModelScope, so clearing the ViewModel during the delay cancels it; the
        // thanks message and draft sync are also skipped without a context.
        viewModelScope.launch {
            delay(SUCCESS_DIALOG_DURATION_MS)

            val ctx = contextProvider?.onSubscriptionPurchaseViewModelGetContext() ?: return@launch
            val message = ctx.resources.getString(getSubscribeThanksMessage(accountManager.isUserAuthenticated))
            notifySubscriptionResult(SubscriptionResult.PurchaseCompleted(message))

            remoteDraftSynchronizer.sync()
        }
    }

    private fun isPurchasedInApp(subscription: SubscriptionModel): Boolean {
        return subscription.isSubscriptionMatchingAppAndDeviceAppStore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailUpdateUserData(event: DidFailUpdateUserDataEvent?) {
        cleanupPurchase()
        // Branch order matters: no billing manager dismisses, web verification returns to the
        // web-verify state, and a completed store purchase shows an error without contact support;
        // otherwise nothing is posted.
        when {
            billingManager == null -> {
                notifySubscriptionResult(SubscriptionResult.DismissUi)
            }
            isVerifyingWebSubscriptionPurchase() -> {
                getUpgradeOnWebUrl()?.let { _uiState.value = UiState.VerifyPurchaseOnWeb(it) }
            }
            completedPurchase != null -> {
                notifySubscriptionResult(SubscriptionResult.PurchaseVerifyError(errorCode = 0, showContactSupportButton = false))
            }
        }
    }

}
