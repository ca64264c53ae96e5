/*
 * Runs a one-time in-app purchase of a course item, from age gate and login checks through store
 * billing, server verification and the result dialogs. startPurchaseFlow stores the request and
 * asks the billing manager for active purchases. The billing listener callbacks and EventBus
 * user-data events then carry the flow forward: clear or reuse a leftover purchase,
 * re-authenticate, refresh stale user data, launch the purchase, and verify it. The request is
 * held in mutable fields, and two flags record which asynchronous step is pending. Every terminal
 * path goes through cleanupPurchaseProcess, which releases the billing manager and invokes the
 * caller's finished callback once.
 */
package no.ixbevan.renvoria.android.account.billing

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.renvoria.kids.R
import auth.AccountAuthenticator
import app.api.getPurchaseErrorMessage
import java.util.HashMap
import app.challenge.dialogs.OwnershipDialogs
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.COURSE_OWNED
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.COURSE_PURCHASED
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.CREATE_ACCOUNT_PURCHASE_COURSE
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.GENERIC
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType.VERIFY_PURCHASE_SUCCESS
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import app.android.openUrl
import app.crashreporting.CrashReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reaction.KidsDialogs
import folders.FolderActivity

/**
 * Acts as both the billing listener passed to the factory and a lifecycle observer of the
 * purchasing activity, so one instance holds at most one flow at a time.
 */
class InAppPurchaseManager(val subscriptionRepository: SubscriptionRepository,
                           val billingManagerFactory: BillingManagerFactory,
                           val accountStatusUpdater: AccountStatusUpdater,
                           val accountManager: AccountManager,
                           val authenticationManager: AccountAuthenticator,
                           val analytics: Analytics,
                           val gson: Gson) : BillingUpdatesListenerAdapter(), DefaultLifecycleObserver {

    /**
     * Set only inside startPurchaseFlow and cleared on cleanup or activity destroy; a null value
     * makes later steps skip dialogs, billing manager creation and navigation.
     */
    private var currentActivity: BaseActivity? = null
    private var requestedProductData: InAppProductData? = null
    private var requestedInventoryItem: InventoryItemData? = null
    private var requestedPurchasePosition: String = ""
    private var purchaseDialogHelper: OwnershipDialogs? = null
    private var finishedPurchaseFlowCallback: (() -> Unit)? = null
    /**
     * A leftover purchase of the requested SKU that is not yet verified; when set, purchaseContent
     * re-verifies it instead of charging again.
     */
    private var unconsumedUnverifiedPurchase: AppStorePurchaseData? = null
    private var billingManager: BillingManager? = null

    /**
     * True only while a consume started by handleUnconsumedPurchase is pending, so consume
     * callbacks from any other source are ignored.
     */
    private var cleanupUnconsumedPurchaseFlow = false
    /**
     * True only while a user-data refresh started by the staleness check is pending, so unrelated
     * update events don't resume the flow.
     */
    private var checkHasPurchasedFlow = false

    companion object {
        /**
         * 10 * 60 * 1000 = 600000, the threshold that timeSinceLastUserDataUpdate is compared
         * against.
         */
        private const val USER_PURCHASE_STALENESS_MS = 10 * 60 * 1000L // milliseconds
        private const val SUCCESS_DIALOG_DURATION_MS = 3000L

        private const val ANALYTICS_BUSINESS_UNIT = "Academy"
        private const val ANALYTICS_SUBSCRIPTION_PRODUCT = "Marketplace"
    }

    /**
     * Runs only after the age gate passes. It first ends any earlier flow, which also invokes that
     * flow's callback, then stores the new request and queries active purchases. The flow then
     * continues in the listener callbacks, starting with onUnconsumedPurchasesQueryResult.
     */
    fun startPurchaseFlow(activity: BaseActivity, inAppProductData: InAppProductData, inventoryItem: InventoryItemData, position: String, finishedCallback: () -> Unit) {
        AgeGateHelper.showAgeGateIfNeeded(activity, KidsDialogs.KidsDialogFollowUp.PURCHASE) {
            cleanupPurchaseProcess()
            currentActivity = activity
            activity.lifecycle.addObserver(this)
            purchaseDialogHelper = OwnershipDialogs(activity)
            requestedProductData = inAppProductData
            requestedInventoryItem = inventoryItem
            requestedPurchasePosition = position
            finishedPurchaseFlowCallback = finishedCallback
            getBillingManager()?.queryActiveInAppPurchases()
        }
    }

    /**
     * Guests get the create-account dialog and the flow stops there without cleanup. Logged-in
     * users are re-authenticated before anything is bought.
     */
    private fun continuePurchaseFlow() {
        if (!accountManager.isUserLoggedIn()) {
            showLoginSignupDialog()
            return
        }

        authenticationManager.ensureAuthenticated { success, showAllowAgain ->
            if (success) {
                checkPurchaseDataStalenessBeforePurchaseRequest()
            } else {
                cleanupPurchaseProcess()
                // The generic error is only logged and shown when showAllowAgain is true.
                // Otherwise the flow ends silently after cleanup.
                if (showAllowAgain) {
                    CrashReporter.captureMessage("InAppPurchase: Failed to reauthenticate user before making a purchase.")
                    showDialog(GENERIC)
                }
            }
        }
    }

    /**
     * If the last user-data refresh is older than the threshold, the flow waits for a refresh so
     * an already owned course is noticed before charging. Otherwise it buys right away.
     */
    private fun checkPurchaseDataStalenessBeforePurchaseRequest() {
        val secondsSinceUserDataUpdate = accountStatusUpdater.timeSinceLastUserDataUpdate()
        when {
            // Stale user data: refresh it first and continue once the update event arrives
            secondsSinceUserDataUpdate > USER_PURCHASE_STALENESS_MS -> {
                // The guard prevents double registration when a second stale check happens before
                // cleanup unregisters.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
                checkHasPurchasedFlow = true
                accountStatusUpdater.updateUserData(true)
            }
            else -> purchaseContent()
        }
    }

    private fun verifyPurchase(purchase: AppStorePurchaseData?) {
        // With no uuid (real or stub) verification is skipped without a dialog. It uses the field
        // rather than getBillingManager, so nothing happens if no manager was created.
        val userId = accountManager.getUuidOrStubUuid() ?: return
        showDialog(VERIFY_PURCHASE)
        billingManager?.verifyInAppPurchase(userId, accountManager.isStubUser(), purchase, requestedInventoryItem)
    }

    /**
     * Lazily creates the billing manager with this class as its listener. It returns null while no
     * activity is attached, which makes every getBillingManager()?. call a no-op.
     */
    private fun getBillingManager(): BillingManager? = billingManager ?: let {
        val activity = currentActivity ?: return null
        billingManagerFactory.createBillingManager(activity, this).also { billingManager = it }
    }

    override fun onPurchaseCompleted(purchase: AppStorePurchaseData?, acknowledged: Boolean) {
        // Ignores purchases that arrive when no flow is active, because requestedInventoryItem is
        // only set by startPurchaseFlow.
        if (purchase == null || requestedInventoryItem == null) {
            return
        }
        analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_APPROVED, getPurchaseAnalyticsProperties())
        verifyPurchase(purchase)
    }

    override fun onPurchaseFailed(billingResponseCode: Int) {
        cleanupPurchaseProcess()
        val properties = getPurchaseAnalyticsProperties()
        properties["error_code"] =  billingResponseCode.toString()
        analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_NOT_APPROVED, properties)
    }

    override fun onPurchaseVerificationFailed(purchase: AppStorePurchaseData?, responseCode: Int, purchaseTime: String?, receipt: String?) {
        val productError = getPurchaseErrorMessage(responseCode, purchaseTime)
        // The analytics call is sent before the dialog, so it is recorded even if no dialog helper
        // exists.
        analytics.sendPurchaseVerificationFailed(receipt.toString(), purchaseTime, receipt)
        showPurchaseFailedDialog(purchase, responseCode, productError)
    }

    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
        // Success is judged from the account's access to the requested item, not from the
        // verification callback alone. If access is missing it is reported as a failure with code
        // 0.
        if (accountManager.canAccessContentWithInventoryItemId(requestedInventoryItem?.id)) {
            showDialog(VERIFY_PURCHASE_SUCCESS)
            // Shows the success dialog for 3000 ms, then replaces it with the view-library dialog
            // on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                showDialog(COURSE_PURCHASED)
            }, SUCCESS_DIALOG_DURATION_MS)
        } else {
            onPurchaseVerificationFailed(purchase, 0, null, null)
        }
    }

    /**
     * Only a leftover purchase whose sku equals the requested one-time purchase code matters. With
     * an empty list or no match, the normal flow continues.
     */
    override fun onUnconsumedPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {
        if (purchases.isNotEmpty()) {
            val requestedItemId = requestedProductData?.productModel?.oneTimePurchaseCode
            val unconsumedPurchase = purchases.find { purchase -> purchase.sku == requestedItemId }
            if (unconsumedPurchase != null) {
                handleUnconsumedPurchase(unconsumedPurchase)
                return
            } else {
                continuePurchaseFlow()
                return
            }
        }
        continuePurchaseFlow()
    }

    override fun onPurchaseConsumed(purchase: AppStorePurchaseData?) {
        // Both the consume success and failure callbacks resume the flow the same way; the
        // decision happens in resumePurchaseFlowAfterUnconsumedPurchaseCleanup.
        if (cleanupUnconsumedPurchaseFlow) {
            resumePurchaseFlowAfterUnconsumedPurchaseCleanup(purchase)
        }
    }

    override fun onPurchaseConsumeFailed(purchase: AppStorePurchaseData?) {
        if (cleanupUnconsumedPurchaseFlow) {
            resumePurchaseFlowAfterUnconsumedPurchaseCleanup(purchase)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        if (checkHasPurchasedFlow) {
            resumePurchaseFlowAfterPurchaseCheck()
        }
    }

    /**
     * A failed refresh also resumes the flow, which then decides using whatever access data the
     * account already has.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailUpdateUserData(event: DidFailUpdateUserDataEvent) {
        if (checkHasPurchasedFlow) {
            resumePurchaseFlowAfterPurchaseCheck()
        }
    }

    private fun resumePurchaseFlowAfterPurchaseCheck() {
        checkHasPurchasedFlow = false

        // With no live activity or no product it shows the owned dialog instead of purchasing. The
        // purchase is launched only when the item is known and still not accessible.
        if (currentActivity == null || currentActivity?.isFinishing == true || requestedProductData == null) {
            showDialog(COURSE_OWNED)
        } else if (requestedInventoryItem != null && !accountManager.canAccessContentWithInventoryItemId(requestedInventoryItem?.id)) {
            purchaseContent()
        } else {
            showDialog(COURSE_OWNED)
        }
    }

    private fun handleUnconsumedPurchase(purchase: AppStorePurchaseData) {
        // A verified leftover must be consumed before the same item can be bought again. An
        // unverified one is kept so it can be verified rather than repurchased.
        if (InAppPurchaseRepository.isPurchaseVerified(purchase)) {
            cleanupUnconsumedPurchaseFlow = true
            getBillingManager()?.consumeInAppPurchase(purchase)
        } else {
            unconsumedUnverifiedPurchase = purchase
            continuePurchaseFlow()
        }
    }

    private fun resumePurchaseFlowAfterUnconsumedPurchaseCleanup(purchase: AppStorePurchaseData?) {
        cleanupUnconsumedPurchaseFlow = false

        // If the repository still reports the purchase as verified after the consume callback, it
        // is treated as not consumed and the flow aborts. If the activity is gone or finishing
        // (null counts as finishing here) or the request was cleared, it ends quietly.
        if (purchase != null && InAppPurchaseRepository.isPurchaseVerified(purchase)) {
            CrashReporter.captureMessage("InAppPurchase: Unable to consume purchase before making another purchase.")
            showDialog(GENERIC)
            cleanupPurchaseProcess()
        } else if (currentActivity?.isFinishing != false || requestedProductData == null) {
            cleanupPurchaseProcess()
        } else {
            continuePurchaseFlow()
        }
    }

    /**
     * The restore action re-verifies the same purchase, tagging analytics with "Error Dialog" as
     * the position.
     */
    private fun didClickRestorePurchaseButton(purchase: AppStorePurchaseData?) {
        val properties = getPurchaseAnalyticsProperties("Error Dialog")
        analytics.renvoriaEvent(Analytics.EventType.IAP_RESTORE_PURCHASE, properties)
        verifyPurchase(purchase)
    }

    private fun showPurchaseFailedDialog(purchase: AppStorePurchaseData?, errorCode: Int? = null, errorMessage: String? = null) {
        // A null code becomes 0 and a null message becomes "". The first callback opens the
        // support form and the second restores.
        purchaseDialogHelper?.showPurchaseDialog(errorCode ?: 0, errorMessage ?: "", true, {
            currentActivity?.let { activity ->
                activity.openUrl("https://support.example/hc/en-us/requests/new")
            }
        }, { didClickRestorePurchaseButton(purchase) } )
    }

    private fun showLoginSignupDialog() {
        showDialog(CREATE_ACCOUNT_PURCHASE_COURSE)
    }

    private fun purchaseContent() {
        // A stashed unverified leftover wins over a new store purchase.
        unconsumedUnverifiedPurchase?.let { purchase -> verifyPurchase(purchase) } ?: let {
            launchPurchaseRequest()
        }
    }

    private fun launchPurchaseRequest() {
        requestedProductData?.skuData?.let { skuData ->
            getBillingManager()?.launchInAppPurchaseRequest(skuData)
        }
    }

    /**
     * Capacity 6 matches the six keys put below. Plan and item id are null when no request is
     * active.
     */
    private fun getPurchaseAnalyticsProperties(position: String = requestedPurchasePosition): HashMap<String, Any?> {
        return HashMap<String, Any?>(6).apply {
            put("position", position)
            put("subscription_business_unit", ANALYTICS_BUSINESS_UNIT)
            put("subscription_product", ANALYTICS_SUBSCRIPTION_PRODUCT)
            put("subscription_store", AppStore.current().storeName)
            put("subscription_plan", requestedProductData?.productModel?.oneTimePurchaseCode)
            put("inventory_item_id", requestedInventoryItem?.id)
        }
    }

    private fun showDialog(dialogType: DialogType) {
        when (dialogType) {

            VERIFY_PURCHASE -> {
                val verifyingPurchaseMessage = currentActivity?.resources?.getString(R.string.verifying_purchase) ?: ""
                purchaseDialogHelper?.showMessage(verifyingPurchaseMessage)
            }

            VERIFY_PURCHASE_SUCCESS -> {
                purchaseDialogHelper?.showRestoreDialog()
            }

            CREATE_ACCOUNT_PURCHASE_COURSE -> {
                purchaseDialogHelper?.showPresenterDialog()
            }

            GENERIC -> {
                // The return leaves showDialog entirely when no activity is attached.
                RenvoriaDialog.showGeneric(currentActivity ?: return)
            }

            COURSE_PURCHASED -> {
                // When the user continues, it opens the courses screen and only then ends the
                // flow.
                purchaseDialogHelper?.showViewLibrary {
                    currentActivity?.let { activity -> FolderActivity.launchCourses(activity) }
                    cleanupPurchaseProcess()
                }
            }

            COURSE_OWNED -> {
                // Cleanup runs before showing the dialog. The dialog helper is not cleared by
                // cleanupPurchaseProcess, so the dialog can still appear and is closed on dismiss.
                cleanupPurchaseProcess()
                purchaseDialogHelper?.showCourseOwned {
                    cleanupDialog()
                }
            }

            else -> {
                purchaseDialogHelper?.close()
            }
        }
    }

    /**
     * Ends the flow. It detaches from the activity and EventBus, destroys the billing manager, and
     * resets the request, pending flags and leftover purchase. The finished callback is read and
     * then nulled, so each flow's callback runs at most once. The dialog helper and position are
     * left as they are.
     */
    private fun cleanupPurchaseProcess() {
        cleanupActivityReference()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        billingManager?.destroy()
        billingManager = null

        requestedProductData = null
        requestedInventoryItem = null

        cleanupUnconsumedPurchaseFlow = false
        checkHasPurchasedFlow = false
        unconsumedUnverifiedPurchase = null

        finishedPurchaseFlowCallback?.invoke()
        finishedPurchaseFlowCallback = null
    }

    private fun cleanupActivityReference() {
        currentActivity?.lifecycle?.removeObserver(this)
        currentActivity = null
    }

    private fun cleanupDialog() {
        purchaseDialogHelper?.close()
        purchaseDialogHelper = null
    }

    /**
     * Drops only the activity and dialog. Billing manager and request fields remain, so later
     * callbacks see a null activity and take their no-activity branches.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        cleanupActivityReference()
        cleanupDialog()
        super.onDestroy(owner)
    }
}
