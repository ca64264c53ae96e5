/*
 * Loads the signed-in user's student-pass coupon and derives pass counts, day spans and upgrade
 * options from it. It publishes the result through LiveData, which emits null while a kids profile
 * is selected. At construction the instance registers with the default EventBus, so every
 * user-data update event launches a refreshed load on the main dispatcher. loadStudentPass fetches
 * the upgrade coupon configuration when none is cached, then reads the pass and sets
 * studentPassInfo and the LiveData to the same value. redeemStudentPass registers a token and,
 * only on success, resets subscription and split configuration, sends an analytics event, stores
 * the coupon on the account and forces a user-data update.
 */
package app.collection

import abtesting.SplitTool
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.android.orFalse
import app.android.unboxOrZero
import app.api.combineWith
import app.coupon.TeltaLinConfigurationData
import app.device.DurationFormatter
import app.network.result.ApiResult
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.onboarding2.OnboardingPreferences
import app.studentpass.repository.ProgressTracker
import app.studentpass.repository.SyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.AnalyticUtil
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel
import no.ixbevan.renvoria.android.data.repository.teltalin.TeltaLinConfigurationApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Loads, exposes and redeems Student Pass data for the current user.
 */
class StudentPassManager(
    private val creatorRepository: ProgressTracker,
    private val redeemRepository: SyncManager,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val featureConfigRepository: TeltaLinConfigurationApi,
    private val subscriptionRepository: SubscriptionRepository,
    private val workspaceManager: RenvoriaWorkspaceManager,
) {

    // -------------------------------------------------------------------------
    // Nested types
    // -------------------------------------------------------------------------

    data class StudentPassInfo(
        val teltaLin: TeltaLinData,
        val totalPassAvailable: Int,
        val availablePass: Int,
        val expireIn: Int,
        val passValidityDays: Int,
        val isFreeTrial: Boolean,
        val canUpgrade: Boolean,
        val upgradablePassCount: Int,
        val upgradePlanName: String,
        val product: Product?,
    )

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    var availablePasses: Int = 0
        /**
         * Set only inside a successful loadStudentPass, from remainingRedemptions. The early
         * return for a missing feature or user does not reset it, so it keeps its last value.
         */
        private set

    /**
     * Sum of remaining and used redemptions, for example 3 remaining plus 2 used gives 5.
     */
    private var totalPasses: Int = 0

    /**
     * Fetched only while null, so after one successful non-null load it is never refetched by this
     * class. A failed or empty load leaves it null, and the next loadStudentPass tries again.
     */
    private var upgradeCoupons: TeltaLinConfigurationData? = null

    /**
     * Cleared at the start of each load that passes the user check, so a failed fetch leaves null
     * here rather than the previous pass.
     */
    var studentPassInfo: StudentPassInfo? = null
        private set(value) {
            field = value
        }

    /**
     * Written with direct assignment, which LiveData allows only on the main thread; the event
     * path satisfies this through the Main-dispatched scope.
     */
    private val studentPassLiveData = MutableLiveData<StudentPassInfo?>()

    /**
     * Recomputed whenever either source emits. The kids-profile decision reads
     * workspaceManager.isSelectedKidsProfile() at that moment.
     */
    fun combinedStudentPassLiveData(): LiveData<StudentPassInfo?> =
        studentPassLiveData.combineWith(workspaceManager.workspaceSwitchLiveData) { studentPass, isKidsProfile ->
            if (workspaceManager.isSelectedKidsProfile()) null else studentPass
        }

    private var job: Job = Job()
    /**
     * Every coroutine launched here shares the single job above and runs on the main dispatcher.
     */
    private val scope = CoroutineScope(createCoroutineContext())

    init {
        // Registration is what lets didUpdateSubscription receive events.
        EventBus.getDefault().register(this)
    }

    companion object

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    fun hasStudentPassFeature(): Boolean =
        accountManager.hasFeature(Feature.STUDENT_PASS)

    /**
     * Delivered on the main thread; refresh = true makes the second argument to getStudentPass
     * false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateSubscription(event: DidUpdateUserDataEvent) {
        scope.launch {
            loadStudentPass(refresh = true)
        }
    }

    /**
     * Fetch the student-pass coupon for this user and publish the result to
     * [studentPassLiveData].  [canUpgrade] and [upgradablePassCount] are populated
     * when available.
     *
     * Returns null if the user lacks the feature, is not logged in or holds no student-pass coupon.
     */
    suspend fun loadStudentPass(refresh: Boolean = false): StudentPassInfo? {
        // A uuid is read only when the user has the feature and a user or stub user is logged in.
        // A null or blank uuid clears both the field and the LiveData.
        val uuid = if (hasStudentPassFeature() && accountManager.isUserOrStubUserLoggedIn()) {
            accountManager.getUuidOrStubUuid()
        } else null
        if (uuid.isNullOrBlank()) {
            studentPassInfo = null
            studentPassLiveData.value = null
            return null
        }

        // The configuration must be in place before the pass is read, because the trial branch
        // looks up upgrade coupons in it.
        if (upgradeCoupons == null) {
            refreshTeltaLinStatus()
        }

        studentPassInfo = null

        val userUuid = accountManager.getUuidOrStubUuid().orEmpty()
        val apiResult = creatorRepository.getStudentPass(userUuid, !refresh)

        // On failure, or on a success carrying no value, the null set above is what gets
        // published.
        if (apiResult.isSuccess()) {
            val teltaLin = apiResult.valueOrNull()

            teltaLin?.run {
                val isTrial = trial
                totalPasses = remainingRedemptions + usedRedemptions
                availablePasses = remainingRedemptions
                // Whole days from now until the reset time; a past reset time gives 0.
                val passExpiryDays = DurationFormatter.timeDifferenceFromNow(resetTime).days.toInt()
                // Length in whole days of the window from startTime to resetTime.
                val passValidityDays = DurationFormatter.timeDifference(startTime, resetTime).days.toInt()
                val maxPurchasable: Int
                val canUpgrade: Boolean
                val upgradePlanName: String
                var upgradableProduct: Product? = null
                // Only trial passes can offer an upgrade. The coupon key comes from the
                // subscription repository's maximum quantifier for this feature.
                if (isTrial) {
                    val maxPurchasableId = subscriptionRepository.getMaxUnlockFeatureQuantifier(null, Feature.STUDENT_PASS)
                    canUpgrade = accountManager.canUpgradeStandardSubscription() &&
                        maxPurchasableId!!.isNotBlank()
                    // The key is looked up in the cached configuration map. If the key or the
                    // configuration is missing, maxPurchasable is 0.
                    val upgradeCoupon = upgradeCoupons?.featureCouponsMap?.get(maxPurchasableId) as TeltaLinData?
                    maxPurchasable = upgradeCoupon?.maxRedemption.unboxOrZero()
                    if (canUpgrade) {
                        val p = subscriptionRepository.getUpsellProductForFeature(Feature.STUDENT_PASS, maxPurchasableId)
                        upgradableProduct = p
                        // The plan name is the localized string resource of the upsell product's
                        // subscription details.
                        upgradePlanName = RenvoriaApplication.getInstance().getString(
                            subscriptionRepository.getSubscriptionProduct(p).details.productStringId,
                        )
                    } else {
                        upgradePlanName = ""
                    }
                } else {
                    // Non-trial passes get fixed values: no upgrade, 0 purchasable and an empty
                    // plan name.
                    canUpgrade = false
                    maxPurchasable = 0
                    upgradePlanName = ""
                }
                studentPassInfo = StudentPassInfo(
                    teltaLin = this,
                    totalPassAvailable = totalPasses,
                    availablePass = availablePasses,
                    expireIn = passExpiryDays,
                    passValidityDays = passValidityDays,
                    isFreeTrial = isTrial,
                    canUpgrade = canUpgrade,
                    upgradablePassCount = maxPurchasable,
                    upgradePlanName = upgradePlanName,
                    product = upgradableProduct,
                )
            }
        }

        // Publishes the same value that is returned, either the built info or null.
        studentPassLiveData.value = studentPassInfo
        return studentPassInfo
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private suspend fun refreshTeltaLinStatus() {
        // Without the feature, the configuration stays unloaded and upgradeCoupons keeps its
        // current value.
        if (!hasStudentPassFeature()) return
        // The first argument is fixed at true; the second passes the current login state. Only a
        // success overwrites the cache.
        val result = featureConfigRepository.loadConfiguration(true, accountManager.isUserOrStubUserLoggedIn())
        if (result.isSuccess()) {
            upgradeCoupons = result.valueOrNull()
        }
    }

    /**
     * Passes straight through to the repository, with no analytics, configuration reset or account
     * update.
     */
    suspend fun redeemCoupon(userUuid: String, requestModel: TeltaLinRequestModel) =
        creatorRepository.createRedemption(userUuid, requestModel)

    /**
     * A failed result is returned unchanged and triggers none of the steps below.
     */
    suspend fun redeemStudentPass(userId: String, token: String): ApiResult<TeltaLinCreateRedemptionData> {
        val result = redeemRepository.registerWithToken(userId, token)
        if (result.isSuccess()) {
            // The subscription config is reset and the split config refreshed before subscriptions
            // are fetched again.
            subscriptionRepository.resetConfig()
            SplitTool.manager.refreshConfig(RenvoriaApplication.getInstance())
            subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
            val featureData = result.valueOrNull()?.teltaLin
            // The value sent as passes available is the remaining-redemption count, defaulting to 0
            // when absent.
            val remainingRedemptions = featureData?.remainingRedemptions.unboxOrZero()
            val couponId = featureData?.id.orEmpty()
            val isTrial = featureData?.trial.orFalse()
            // Measured from now to resetTime, which is taken as 0 when missing; only the days part
            // is reported.
            val daysValid = DurationFormatter.timeDifferenceFromNow(featureData?.resetTime.unboxOrZero())
            analytics.sendEvent(
                Analytics.EventType.STUDENT_PASS_REDEEMED,
                AnalyticUtil.getPropertiesMap(
                    listOf("student_passes_available", "id", "is_trial", "days_valid"),
                    listOf(remainingRedemptions, couponId, isTrial, daysValid.days),
                ),
            )
            // Student-pass onboarding is enabled according to whether the redeemed coupon carries
            // premium features.
            OnboardingPreferences.INSTANCE.enableStudentPassOnboarding(
                hasPremiumFeatures(result),
            )
            // The coupon is stored on the account only when the response includes one. The forced
            // user-data update then runs in either case.
            if (featureData != null) {
                accountManager.setStudentPassTeltaLin(featureData)
            }
            accountStatusUpdater.updateUserData(true)
        }
        return result
    }

    /**
     * The callback runs in the caller's scope once redemption finishes, with either a success or a
     * failure result.
     */
    fun redeemWithCallback(
        scope: CoroutineScope,
        userId: String,
        token: String,
        callback: (ApiResult<TeltaLinCreateRedemptionData>) -> Unit,
    ) {
        scope.launch {
            callback(redeemStudentPass(userId, token))
        }
    }

    /**
     * True only when some item in some item group has the id "premium-features". A missing result,
     * coupon or groups list gives false.
     */
    private fun hasPremiumFeatures(apiResult: ApiResult<TeltaLinCreateRedemptionData>): Boolean {
        val data = apiResult.valueOrNull()
        val teltaLin = data?.teltaLin

        val filteredItems = teltaLin?.itemGroups
            ?.flatMap { group -> group.items }
            ?.filter { item -> item.id == "premium-features" }

        return !filteredItems.isNullOrEmpty()
    }

    /**
     * Main dispatcher plus the shared job, so loadStudentPass can assign LiveData values directly.
     */
    private fun createCoroutineContext() = Dispatchers.Main + job
}
