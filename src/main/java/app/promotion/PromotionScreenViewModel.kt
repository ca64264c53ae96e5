/*
 * Drives a promotion screen configured by a split-tool model that is resolved through
 * CharacterData. initialize must run first with the hosting activity. For non-FEATURE layouts it
 * builds a SubscriptionHelper, looks up the plan matching the model's Android plan code, and
 * publishes the match or null on subscriptionLiveData. startPurchase later hands the stored data
 * to that helper, whose success callback posts a thank-you string on purchasedLiveData.
 * releaseHelper drops the helper, while showFeatureNotification and trackPromotionClick work from
 * the model alone.
 */
package app.promotion

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.renvoria.kids.R

import app.crashreporting.CrashReporter
import app.api.getSubscribeThanksMessage
import app.android.BooleanUtils
import app.ui.resolveColorOrDefault
import app.featureflags.CharacterData
import events.ActionDispatcher
import auth.AccountAuthenticator
import errors.ValidationException
import promotion.PromotionScreenUtil

import java.util.Locale

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.Analytics.EventType
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository
import no.ixbevan.renvoria.android.notifications.center.LocalNotificationCenterData
import no.ixbevan.renvoria.android.notifications.center.model.NotificationAttributes
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenCloseButtonStyle
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenLayout
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel

import timber.log.Timber

class PromotionScreenViewModel : ViewModel {

    /**
     * Set by initialize for non-FEATURE layouts and cleared by releaseHelper; while it is null,
     * startPurchase cannot reach billing.
     */
    private var subscriptionHelper: SubscriptionHelper? = null
    private var planModel: MobilePlanModel? = null
    /**
     * Set by initialize when the plan code matches, or lazily by startPurchase when still null.
     */
    private var subscriptionData: SubscriptionData? = null
    /**
     * Gets one value per initialize call: the matched data, or null for FEATURE layouts, blank
     * plan codes and mismatches.
     */
    private val subscriptionLiveData = ActionDispatcher<SubscriptionData?>()
    private val purchasedLiveData = ActionDispatcher<String?>()

    // Dependencies
    private val subscriptionRepository: SubscriptionRepository
    private val billingManagerFactory: BillingManagerFactory
    private val accountStatusUpdater: AccountStatusUpdater
    private val accountManager: AccountManager
    private val authenticationManager: AccountAuthenticator
    private val analytics: Analytics
    private val notificationCenterRepository: NotificationCenterLocalRepository

    /**
     * Only stores the injected services; nothing billing-related exists until initialize supplies
     * an activity.
     */
    @Inject constructor(
        subscriptionRepository: SubscriptionRepository,
        billingManagerFactory: BillingManagerFactory,
        accountStatusUpdater: AccountStatusUpdater,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        analytics: Analytics,
        notificationCenterRepo: NotificationCenterLocalRepository
    ) {
        this.subscriptionRepository = subscriptionRepository
        this.billingManagerFactory = billingManagerFactory
        this.accountStatusUpdater = accountStatusUpdater
        this.accountManager = accountManager
        this.authenticationManager = authenticationManager
        this.analytics = analytics
        this.notificationCenterRepository = notificationCenterRepo
    }

    fun initialize(activity: PromotionScreenActivity) {
        // Any layout other than FEATURE, null included, takes the purchase path, because this is a
        // plain inequality check.
        if (getPromotionScreenModel().layout != MobilePromotionScreenLayout.FEATURE) {
            this.subscriptionHelper = SubscriptionHelper(
                activity,
                this.subscriptionRepository,
                this.billingManagerFactory,
                this.accountStatusUpdater,
                this.accountManager,
                this.authenticationManager,
                this.analytics
            )

            // A missing planCodes or androidPlan becomes an empty string, so the blank check below
            // covers both cases.
            val planCode = getPromotionScreenModel().planCodes?.androidPlan ?: ""
            if (planCode.isBlank()) {
                subscriptionLiveData.dispatch(null)

                Timber.d("Plan code from split tool is blank")
            } else {
                val subscriptionDataList = subscriptionRepository.getSubscriptionDataList(planCode)
                // Only the first list entry is checked and used. A first item lacking this plan
                // code is treated like an empty list: it is reported to CrashReporter and
                // published as null.
                if (subscriptionDataList.isNullOrEmpty() || !subscriptionDataList[0].hasPlanCodeAvailable(planCode)) {
                    Timber.d("Subscription data is null or invalid due to $planCode code mismatch")
                    CrashReporter.captureException(ValidationException("Subscription data is null or invalid due to $planCode code mismatch"))
                    subscriptionLiveData.dispatch(null)
                } else {
                    this.subscriptionData = subscriptionDataList[0]
                    this.planModel = subscriptionData?.planModel
                    subscriptionLiveData.dispatch(subscriptionData)
                }
            }

            // Registered even when no data was found, so a purchase that startPurchase's own
            // lookup makes possible still reports back.
            registerPurchaseListener()
        } else {
            subscriptionLiveData.dispatch(null)
        }
    }

    /**
     * A blank clickedUrl (the default) sends OPEN_PROMOTION_SCREEN without a clicked_url key; a
     * non-blank one sends CLICK_PROMOTION_SCREEN with it. Missing model fields are sent as empty
     * strings instead of being left out.
     */
    fun trackPromotionClick(clickedUrl: String = "") {
        val promotionSplitToolModel = getPromotionScreenModel()
        val params = HashMap<String, String>()
        if (!clickedUrl.isBlank()) {
            params["clicked_url"] = clickedUrl
        }
        params["id"] = promotionSplitToolModel.analyticsId ?: ""
        // The enum name is lower-cased with the default locale, so FEATURE is sent as "feature".
        params["layout"] = promotionSplitToolModel.layout?.name?.lowercase(Locale.getDefault()) ?: ""
        params["title"] = promotionSplitToolModel.title ?: ""
        params["plan_code"] = promotionSplitToolModel.planCodes?.androidPlan ?: ""
        analytics.sendEvent(if (clickedUrl.isBlank()) EventType.OPEN_PROMOTION_SCREEN else EventType.CLICK_PROMOTION_SCREEN, params)
    }

    /**
     * The lookup is retried only while subscriptionData is null, so a match found once is reused
     * on later calls.
     */
    fun startPurchase() {
        if (subscriptionData == null) {
            val planCode = getPromotionScreenModel().planCodes?.androidPlan ?: ""
            val subscriptionDataList = subscriptionRepository.getSubscriptionDataList(planCode)
            val data: SubscriptionData? = subscriptionDataList?.getOrNull(0)
            // data is kept only when orFalse of its availability check yields true. When data is
            // null, the check itself is null.
            subscriptionData = if (BooleanUtils.orFalse(data?.hasPlanCodeAvailable(planCode))) data else null
        }

        // The fallback runs whenever the left side is null. That covers missing subscription data,
        // and also a null subscriptionHelper, as for FEATURE layouts or after releaseHelper.
        subscriptionData?.let {
            subscriptionHelper?.purchaseSubscription(it, "Promotion Screen")
        } ?: run {
            // planModel is set only by initialize, so this message can contain "null".
            CrashReporter.captureException(ValidationException("Subscription data is null [${planModel?.getPlanCode()}]. Could not proceed with purchase"))
        }
    }

    fun resolveCloseButtonStyle(isDark: Boolean): MobilePromotionScreenCloseButtonStyle {
        // A style from the model always wins; isDark matters only when none is configured, picking
        // DARK for true and LIGHT for false.
        return getPromotionScreenModel().closeButtonStyle ?: if (isDark) {
            MobilePromotionScreenCloseButtonStyle.DARK
        } else {
            MobilePromotionScreenCloseButtonStyle.LIGHT
        }
    }

    fun trackDeepLinkFailed() {
        analytics.sendEvent(EventType.OPEN_DEEP_LINK_FAILED, null)
    }

    /**
     * Not kept in a field: every caller goes through this resolve call each time it needs the
     * model.
     */
    fun getPromotionScreenModel(): SplitToolMobilePromotionScreenModel = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve()

    fun showFeatureNotification() {
        val promotionModel = getPromotionScreenModel()
        // Only FEATURE layouts add a notification; other layouts go straight to marking the
        // promotion shown.
        when (promotionModel.layout) {
            MobilePromotionScreenLayout.FEATURE -> {
                // An id that was already shown returns early, skipping both the notification and
                // the marking below. A null id is checked as an empty string.
                if (PromotionScreenUtil.isPromotionShown(promotionModel.id ?: "")) return
                // Blank ids add no notification. The id's hashCode becomes notificationId, so the
                // same promotion id always maps to the same notification. The banner colour goes
                // to resolveColorOrDefault with R.color.green2 as its default.
                promotionModel.id?.takeIf { id -> !id.isBlank() }?.let { id ->
                    notificationCenterRepository.addLocalNotification(
                        LocalNotificationCenterData(
                            notificationId = id.hashCode(),
                            notificationAttributes = NotificationAttributes(),
                            notificationMessage = promotionModel.title ?: "",
                            imageUrl = promotionModel.banner?.icon,
                            imageBackground = RenvoriaApplication.getInstance().resolveColorOrDefault(
                                promotionModel.banner?.backgroundColor,
                                R.color.green2
                            ),
                            actionUrl = "renvoria://promotion_screen",
                            fallbackImage = R.drawable.ic_megaphone,
                            fallbackImageSeed = -8
                        )
                    )
                }
            }
            else -> {}
        }

        // Reached for every layout unless the early return fired, so non-FEATURE promotions are
        // marked shown as well; a null id is marked as an empty string.
        PromotionScreenUtil.markPromotionShown(promotionModel.id ?: "")
    }

    fun getPlanModel(): MobilePlanModel? {
        return planModel
    }

    fun getAccountManager(): AccountManager {
        return accountManager
    }

    fun getSubscriptionLiveData(): LiveData<SubscriptionData?> = subscriptionLiveData

    fun getSubscriptionPurchasedLiveData(): LiveData<String?> = purchasedLiveData

    private fun registerPurchaseListener() {
        // Assigning replaces any listener set earlier on this helper; a helper created by a
        // repeated initialize gets its own listener.
        subscriptionHelper?.purchaseSuccessfulListener = { showPurchaseMessage() }
    }

    private fun showPurchaseMessage() {
        // The authentication status picks the string resource, which is turned into text through
        // the application instance before dispatch.
        val message = getSubscribeThanksMessage(accountManager.isUserAuthenticated)
        purchasedLiveData.dispatch(RenvoriaApplication.getInstance().getString(message))
    }

    /**
     * Calls clean before dropping the reference; after this, startPurchase cannot reach billing
     * until initialize runs again.
     */
    fun releaseHelper() {
        subscriptionHelper?.clean()
        subscriptionHelper = null
    }
}
