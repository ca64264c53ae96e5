/*
 * Runs the subscription purchase flow for one activity and keeps the subscription config loaded. A
 * purchase request is recorded, a stub user is signed in first when there is no account id, and
 * the store purchase is launched through a lazily created BillingManager. The completed purchase
 * is then verified, and the user data refresh confirms it. Billing results arrive through the
 * listener overrides, while account results arrive as EventBus events on the main thread. Three
 * nullable fields carry one purchase across these callbacks until cleanupPurchaseProcess clears
 * them. Config fetching retries on failure and waits for the network when offline, then loads
 * store price details and checks for purchases made outside the app.
 */
package no.ixbevan.renvoria.android.account.billing

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.android.format
import app.android.openUrl
import app.api.getPurchaseErrorMessage
import app.device.NetworkMonitor
import app.challenge.dialogs.OwnershipDialogs

import auth.AccountAuthenticator

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.events.CreateStubUserFailedEvent
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.GENERIC
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.SUBSCRIPTION_OWNED
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE_SUCCESS
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The init block registers with EventBus and observes the activity lifecycle. The activity is
 * nullable and clean() drops it, after which dialog calls do nothing because the dialog helper is
 * gone too.
 */
class SubscriptionHelper(private var activity: BaseActivity?,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val analytics: Analytics) : BillingUpdatesListenerAdapter(), DefaultLifecycleObserver,
    NetworkMonitor.NetworkListener {

    /**
     * Non-null while a purchase is in flight; purchaseSubscription refuses a second request until
     * cleanupPurchaseProcess resets this to null.
     */
    private var requestedSubscriptionForPurchase: SubscriptionData? = null
    /**
     * Purchase reported by the store, kept until a user data refresh decides its outcome; the
     * event handlers return early when it is null, so refreshes not tied to a purchase are
     * ignored.
     */
    private var completedPurchase: AppStorePurchaseData? = null
    /**
     * Set only by onPurchaseVerified; purchaseIsVerified accepts refreshed subscriptions only
     * while this is set.
     */
    private var lastVerifiedPurchase: AppStorePurchaseData? = null
    private var purchaseDialogHelper: OwnershipDialogs? = null

    var purchaseSuccessfulListener: () -> Unit = {}
    var purchaseFailedListener: () -> Unit = {}
    /**
     * Callers can turn off the generic error dialog for a failed stub sign-in; the purchase state
     * is cleared either way.
     */
    var shouldShowStubUserFailedDialog = true

    /**
     * Moves PENDING to IN_PROGRESS to DATA_AVAILABLE, or to FAILED and RE_TRYING on a failure
     * event; clean() puts it back to PENDING.
     */
    private var subscriptionDataFetchState =
        SubscriptionDataFetchState.PENDING
    /**
     * Number of refetches after failed config events, capped by SUBSCRIPTION_FETCH_RETRY_COUNT and
     * reset only by clean().
     */
    private var currentRetryCount = 0
    private var billingManager: BillingManager? = null
    /**
     * Set once and never reset, so the outside-app purchase check runs at most once for this
     * helper.
     */
    private var hasCheckedPurchase = false
    /**
     * Analytics position of the current request, used as the default by the one-argument
     * getSubscriptionProperties.
     */
    private var requestedPurchasePosition: String = ""

    init {
        // The dialog helper exists only if an activity was given at construction.
        purchaseDialogHelper = activity?.let { OwnershipDialogs(it) }
        EventBus.getDefault().register(this)
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Returns the properties of the pending request, or an empty map when no purchase is in
     * flight.
     */
    private fun getSubscriptionProperties(position: String = requestedPurchasePosition): HashMap<String, Any?> {
        requestedSubscriptionForPurchase?.run {
            getSubscriptionProperties(this, position)?.let { analyticsProperties ->
                return analyticsProperties
            }
        }
        return hashMapOf()
    }

    /**
     * Fills position, business unit, product and store, then adds the SKU's own properties and its
     * plan's; a later putAll overwrites any key of the same name. The capacity of 4 is only an
     * initial size.
     */
    private fun getSubscriptionProperties(
        subscription: SubscriptionData,
        position: String
    ): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>(4)
        properties["position"] = position
        properties["subscription_business_unit"] = accountManager.expectedSubscriptionBusinessUnit
        properties["subscription_product"] = subscription.planModel.getProduct()
        properties["subscription_store"] = AppStore.getAppStore().storeName

        subscription.skuData?.let { skuData ->
            properties.putAll(skuData.getAnalyticsProperties())
            val subscriptionPlan = subscriptionRepository.getSubscriptionPlan(skuData.sku)
            subscriptionPlan?.getAnalyticsProperties()?.run { properties.putAll(this) }
        }
        return properties
    }

    /**
     * Closes the dialog, drops the activity and dialog helper, and stops network and EventBus
     * callbacks. It also resets the fetch retry state and destroys the billing manager;
     * hasCheckedPurchase is left as it is.
     */
    fun clean() {
        closeCurrentDialog()
        activity = null
        purchaseDialogHelper = null
        NetworkMonitor.removeListener(this)
        EventBus.getDefault().unregister(this)
        NetworkMonitor.removeListener(this)
        currentRetryCount = 0
        subscriptionDataFetchState =
            SubscriptionDataFetchState.PENDING
        billingManager?.destroy()
        billingManager = null
    }

    fun closeCurrentDialog() {
        purchaseDialogHelper?.close()
    }

    /**
     * Records the request, logs the CTA click, then either launches the purchase at once or signs
     * in a stub user first, in which case the launch happens from didCreateStubUser.
     */
    fun purchaseSubscription(
        subscriptionData: SubscriptionData,
        position: String
    ) {
        if (requestedSubscriptionForPurchase != null) {
            Timber.d("Can't start a new purchase process as one is already ongoing.")
            return
        }

        requestedSubscriptionForPurchase = subscriptionData
        requestedPurchasePosition = position
        analytics.renvoriaEvent(
            Analytics.EventType.CLICK_SUBSCRIPTION_CTA,
            getSubscriptionProperties(position)
        )
        val uuidOrStubUuid = accountManager.uuidOrStubUuid
        if (uuidOrStubUuid == null) {
            // We need to sign in a stub user first
            if (!authenticationManager.signIn()) {
                // A refused sign-in clears the request so a later purchase can start.
                cleanupPurchaseProcess()
            }
        } else {
            launchSubscriptionRequest()
        }
    }

    /**
     * Resumes a purchase deferred for stub sign-in; launchSubscriptionRequest does nothing when no
     * request is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didCreateStubUser(event: DidCreateStubUserEvent?) {
        launchSubscriptionRequest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateStubUserFailed(event: CreateStubUserFailedEvent?) {
        if (shouldShowStubUserFailedDialog) {
            showDialog(SubscriptionDialogData(GENERIC))
        }
        cleanupPurchaseProcess()
    }

    /**
     * Reacts to a user data refresh, such as the one onPurchaseVerified forces. On success it
     * shows the success dialog, then after 3000 ms closes it and calls purchaseSuccessfulListener.
     * Cleanup runs at once, before that delayed callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateSubscription(event: DidUpdateUserDataEvent) {
        if (completedPurchase == null) return
        // True when a verified purchase is recorded and any returned subscription is valid and
        // matches this app's store.
        if (purchaseIsVerified(event.subscriptions)) {
            showDialog(SubscriptionDialogData((VERIFY_PURCHASE_SUCCESS)))
            subscriptionRepository.changeUserPrimaryUsageIfNeeded()
            Handler(Looper.getMainLooper()).postDelayed({
                closeCurrentDialog()
                purchaseSuccessfulListener.invoke()
            }, SUCCESS_DIALOG_DURATION_MS)
        } else {
            analytics.sendPurchaseVerificationFailed(null, null, null)
            showPurchaseFailedDialog(completedPurchase)
        }
        cleanupPurchaseProcess()
    }

    /**
     * A failed refresh after a purchase counts as failed verification and offers the failure
     * dialog with restore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailUpdateUserData(event: DidFailUpdateUserDataEvent) {
        if (completedPurchase == null) return
        analytics.sendPurchaseVerificationFailed(null, null, null)
        showPurchaseFailedDialog(completedPurchase)
        cleanupPurchaseProcess()
    }

    /**
     * Marks FAILED, then refetches while no usable data exists and fewer than 3 retries have run.
     * For example, failures at counts 0, 1 and 2 each refetch, and a failure at count 3 stays
     * FAILED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailReceiveSubscriptionConfig(event: DidFailReceiveSubscriptionConfigEvent?) {
        subscriptionDataFetchState = SubscriptionDataFetchState.FAILED
        if (!hasSubscriptionData() && currentRetryCount < SUBSCRIPTION_FETCH_RETRY_COUNT) {
            currentRetryCount++
            subscriptionDataFetchState = SubscriptionDataFetchState.RE_TRYING
            fetchSubscriptionIfNeeded()
        }
    }

    /**
     * When offline with no usable data, it listens for the network, calls the callback at once
     * without data and returns. Otherwise it fetches through the repository, and on completion
     * marks the data available, calls the callback and, if an activity is still held, loads SKU
     * details and runs the one-time outside-app purchase check.
     */
    fun fetchSubscriptionIfNeeded(onSubscriptionDataFetched: (() -> Unit)? = null) {
        if (!NetworkMonitor.isOnline && !hasSubscriptionData()) {
            // Network is lost, there is no saved configs. Re-fetch on network available
            if (!hasSubscriptionData()) {
                NetworkMonitor.addListener(this)
            }
            onSubscriptionDataFetched?.invoke()
            return
        }

        subscriptionDataFetchState = SubscriptionDataFetchState.IN_PROGRESS
        subscriptionRepository.fetchSubscriptionsToShowIfNeeded {
            subscriptionDataFetchState =
                SubscriptionDataFetchState.DATA_AVAILABLE
            onSubscriptionDataFetched?.invoke()
            if (activity != null) {
                fetchSubscriptionDetailsIfNeeded()
                if (!hasCheckedPurchase) {
                    checkPurchasesOutsideApp()
                }
            } else {
                Timber.d("Activity reference is null. Could not fetch price details from billing manager")
            }
        }
    }

    private fun checkPurchasesOutsideApp() {
        // The flag is set before querying so a later fetch completion does not query again.
        hasCheckedPurchase = true
        getBillingManager().queryActiveSubscriptionPurchases()
        getBillingManager().checkHasPurchasedSubscription()
    }

    /**
     * Asks the store for details only when no standard SKU data is cached and the config is valid.
     */
    private fun fetchSubscriptionDetailsIfNeeded() {
        val standardSkuDataList: Collection<SkuData>? = subscriptionRepository.standardSkuDataList
        if (standardSkuDataList.isNullOrEmpty() && subscriptionRepository.configIsValid()) {
            getBillingManager().fetchSubscriptionDetails(true)
        }
    }

    /**
     * Creates the manager on first use with the activity and this helper as listener.
     * Precondition: the activity must be non-null on that first call, or the non-null assertion
     * throws.
     */
    private fun getBillingManager(): BillingManager {
        if (billingManager == null) {
            activity?.run { billingManager = billingManagerFactory.createBillingManager(this, this@SubscriptionHelper) }
        }
        return billingManager!!
    }

    /**
     * True when the config is valid or not expired. Otherwise a non-empty cached standard SKU list
     * still counts, so an expired, invalid config with cached STANDARD SKUs returns true.
     */
    private fun hasSubscriptionData(): Boolean {
        return if (subscriptionRepository.configIsValid()
            || !subscriptionRepository.configHasExpired()
        ) {
            true
        } else {
            val standardSkuData =
                subscriptionRepository.getSkuDataList(SubscriptionType.STANDARD)
            !standardSkuData.isNullOrEmpty()
        }
    }

    /**
     * A null purchase is ignored; otherwise it is stored as completed, logged as approved and sent
     * for verification.
     */
    override fun onPurchaseCompleted(purchase: AppStorePurchaseData?, isRestored: Boolean) {
        purchase?.run {
            completedPurchase = this
            analytics.renvoriaEvent(
                Analytics.EventType.IAP_PAYMENT_APPROVED,
                getSubscriptionProperties()
            )
            verifyPurchase()
        }
    }

    /**
     * Builds the owned message from the product name for the user's type, falling back to the
     * generic dialog without an activity. With no pending request no dialog is shown, but cleanup
     * and the failure listener still run.
     */
    override fun onPurchaseAlreadyOwned() {
        requestedSubscriptionForPurchase?.run {
            val activity = activity
            val res = activity?.resources
            if (activity != null && res != null) {
                val planName = planModel.getProduct().getString(res, UserType.getByUsage(accountManager))
                val resString = res.getString(R.string.purchase_subscription_already_owned)
                val ownedMsg = resString.format(planName)
                showDialog(SubscriptionDialogData(SUBSCRIPTION_OWNED, 0, errorMessage = ownedMsg))
            } else {
                showDialog(SubscriptionDialogData(GENERIC))
            }
        }
        cleanupPurchaseProcess()
        purchaseFailedListener.invoke()
    }

    /**
     * Clears the request, logs the error code as a string under error_code and notifies
     * purchaseFailedListener.
     */
    override fun onPurchaseFailed(errorCode: Int) {
        cleanupPurchaseProcess()

        val properties = getSubscriptionProperties()
        properties["error_code"] = "" + errorCode
        analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_NOT_APPROVED, properties)
        purchaseFailedListener.invoke()
    }

    /**
     * Maps the error to a message and shows the failure dialog, whose restore button re-verifies
     * this same purchase.
     */
    override fun onPurchaseVerificationFailed(purchase: AppStorePurchaseData?, error: Int, errorCode: String?, url: String?) {
        cleanupPurchaseProcess()

        val verificationErrorMessage =
            getPurchaseErrorMessage(error, errorCode)
        analytics.sendPurchaseVerificationFailed(url.toString(), errorCode, url)
        showPurchaseFailedDialog(purchase, error, verificationErrorMessage)
    }

    /**
     * Only records the purchase and forces a user data refresh; success is decided in
     * didUpdateSubscription.
     */
    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
        lastVerifiedPurchase = purchase
        accountStatusUpdater.updateUserData(true)
    }

    private fun cleanupPurchaseProcess() {
        requestedSubscriptionForPurchase = null
        completedPurchase = null
        lastVerifiedPurchase = null
    }

    /**
     * Needs both a pending request and its purchaseSkuData. getBillingManager runs before the
     * argument is read, so the manager exists when its current standard subscription details are
     * passed along.
     */
    private fun launchSubscriptionRequest() {
        requestedSubscriptionForPurchase?.run {
            purchaseSkuData?.run {
                getBillingManager().launchSubscriptionRequest(this,
                    billingManager?.getCurrentStandardSubscriptionDetails())
            }
        }
    }

    fun isDialogShown(): Boolean {
        return purchaseDialogHelper?.isShowing ?: false
    }

    /**
     * Only checks that a verified purchase is recorded, not which returned subscription belongs to
     * it.
     */
    private fun purchaseIsVerified(subscriptions: List<SubscriptionModel>?): Boolean {
            lastVerifiedPurchase?.run {
                subscriptions?.forEach {
                    if (it.isValid() && it.isSubscriptionMatchingAppAndDeviceAppStore()) return true
                }
            }
        return false
    }

    /**
     * Any dialog type not listed closes the current dialog.
     */
    private fun showDialog(subscriptionDialogData: SubscriptionDialogData) {
        when (subscriptionDialogData.dialogType) {
            VERIFY_PURCHASE -> purchaseDialogHelper?.showMessage(activity?.resources?.getString(R.string.verifying_purchase) ?: "")
            VERIFY_PURCHASE_SUCCESS -> purchaseDialogHelper?.showRestoreDialog()
            SUBSCRIPTION_OWNED -> purchaseDialogHelper?.showSubscriptionOwned(subscriptionDialogData.errorMessage)
            GENERIC -> activity?.run { RenvoriaDialog.showGeneric(this) }
            else -> purchaseDialogHelper?.close()
        }
    }

    /**
     * Status defaults to 0 and the message to empty. Contact support opens a page through the
     * activity, and the trailing lambda handles the restore button.
     */
    private fun showPurchaseFailedDialog(
        purchase: AppStorePurchaseData? = null,
        statusCode: Int? = null,
        verificationErrorMessage: String? = null
    ) {
        purchaseDialogHelper?.showPurchaseDialog(
            statusCode ?: 0,
            verificationErrorMessage ?: "",
            true,
            contactSupportCallback = {
                val url = "https://support.example/hc/en-us/requests/new"
                activity?.run { openUrl(url) }
            }
        ) { didClickRestorePurchaseButton(purchase) }
    }

    /**
     * Reinstates the purchase as completed so didUpdateSubscription acts on the new result, logs
     * the restore with position "Error Dialog", then verifies again.
     */
    private fun didClickRestorePurchaseButton(purchase: AppStorePurchaseData?) {
        completedPurchase = purchase
        val properties = getSubscriptionProperties("Error Dialog")
        analytics.renvoriaEvent(Analytics.EventType.IAP_RESTORE_PURCHASE, properties)
        verifyPurchase()
    }

    /**
     * Does nothing without an account id; otherwise it shows the verifying dialog and verifies
     * through an existing billing manager only.
     */
    private fun verifyPurchase() {
        accountManager.uuidOrStubUuid?.let { uuidOrStubUuid ->
            showDialog(SubscriptionDialogData(VERIFY_PURCHASE))
            billingManager?.run {
                verifySubscriptionPurchase(uuidOrStubUuid,
                    accountManager.isStubUser,
                    completedPurchase)
            }
        }
    }

    /**
     * Refreshes user data on each resume, passing false where onPurchaseVerified passes true.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        accountStatusUpdater.updateUserData(false)
    }

    /**
     * Called after fetchSubscriptionIfNeeded registered this helper while offline without data.
     */
    override fun onNetworkAvailable() {
        fetchSubscriptionIfNeeded()
    }

    override fun onConnectionLost() {}

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetch states set during config loading; only clean() and the fetch paths change the value.
     */
    private enum class SubscriptionDataFetchState {
        IN_PROGRESS, DATA_AVAILABLE, PENDING, FAILED, RE_TRYING
    }

    companion object {
        /**
         * Maximum refetches after failed config events.
         */
        private const val SUBSCRIPTION_FETCH_RETRY_COUNT = 3
        /**
         * How long the success dialog stays before the success listener runs.
         */
        private const val SUCCESS_DIALOG_DURATION_MS = 3000L
    }
}
