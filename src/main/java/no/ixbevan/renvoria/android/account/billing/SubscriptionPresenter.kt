/*
 * Drives a subscription pricing page. It waits for a valid subscription config, then creates a
 * billing manager whose BillingUpdatesListener callbacks deliver SKU details, and turns those into
 * price cards on the SubscriptionView. Tapping a card runs the purchase through completion, server
 * verification and a user data refresh before a thanks message appears; a second path opens web
 * pricing and re-checks the account on resume. Mutable fields such as purchaseIsOngoing,
 * completedPurchase, lastVerifiedPurchase and checkingWebSubscriptionPurchased carry the flow
 * state between main-thread EventBus handlers. onCreate must run before anything else, and
 * onDestroy undoes its registration.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import auth.AccountAuthenticator
import app.api.isArabic
import app.api.getPurchaseErrorMessage
import app.api.getSubscribeThanksMessage
import java.util.Random
import javax.inject.Inject
import app.android.format
import app.android.isNotBlank
import app.android.orFalse
import app.android.unboxOrZero
import app.challenge.dialogs.OwnershipDialogs
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountPresenter
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.Feature.*
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.events.CreateStubUserFailedEvent
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.CarouselItem
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.data.DraftSyncManager
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.model.subscription.plan.PlanIntervalUnit
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Both the view and billing callbacks drive this presenter; the lateinit fields below are only
 * usable after onCreate has injected them.
 */
class SubscriptionPresenter(private val subscriptionView: SubscriptionView) : BillingUpdatesListener {
    /**
     * Bound to the main looper, so the delayed congrats message and the delayed plan reload both
     * run on the UI thread.
     */
    private val timerHandler = Handler(Looper.getMainLooper())

    /**
     * Used as theme image defaults instead of the standard list when showEventThemePack() is true.
     */
    private val eventThemePackList = listOf(
        R.drawable.theme_pack_event_1, R.drawable.theme_pack_event_2, R.drawable.theme_pack_event_3, R.drawable.theme_pack_event_4, R.drawable.theme_pack_event_5
    )
    private val defaultThemePackList = listOf(
        R.drawable.theme_pack_1, R.drawable.theme_pack_2, R.drawable.theme_pack_3, R.drawable.theme_pack_4, R.drawable.theme_pack_5
    )
    /**
     * Mutable because getDefaultImageLibraryUrlDrawables overwrites index 1 for teacher Pro users,
     * and that change stays in the list for this presenter's lifetime.
     */
    private val drawableIds = mutableListOf(
        R.drawable.image_library_1,
        R.drawable.image_library_2,
        R.drawable.image_library_3,
        R.drawable.image_library_4,
        R.drawable.image_library_5
    )

    companion object {
        // Opened by the contact-support action of the purchase verification error dialog.
        const val CONTACT_SUPPORT_URL = "https://help-desk.example/hc/en-us/requests/new"
        private const val SUCCESS_DIALOG_DURATION_MS = 3000L
        // Price cuts below this percentage are not shown as a number; getPriceCutString falls back
        // to a best value label or an empty string.
        private const val MINIMUM_PRICE_RATIO_PERCENT_TO_SHOW = 20
        // Matched with contains, not equality, both to find the buy-now SKU and to count a current
        // plan code as annual.
        private const val PLAN_CODE_BUY_NOW = "buynow"
        private const val PLAN_CODE_ANNUAL = "annual"
    }

    /**
     * Set in onCreate and read throughout for the launch feature, position, image URLs and
     * post-flow action; null means none of these are known.
     */
    var launchFlowData: SubscriptionFlowData? = null

    /**
     * Resolved in onCreate from the launch data, and it must be set before initImageUrls runs,
     * because the default image lists depend on it.
     */
    var product: Product? = null
    /**
     * The SKU behind the last tapped card; it is cleared again when a purchase fails or is already
     * owned, and getSubscriptionProperties adds its analytics data while it is set.
     */
    private var selectedSkuData: SkuData? = null

    @Inject
    lateinit var themeRepository: ThemeRepository

    @Inject
    lateinit var billingManagerFactory: BillingManagerFactory

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var remoteDraftSynchronizer: DraftSyncManager

    /**
     * Non-null once the billing manager has verified a purchase, which makes didUpdateSubscription
     * treat the next user data update as a success regardless of the subscriptions it carries.
     */
    private var lastVerifiedPurchase: AppStorePurchaseData? = null

    /**
     * Guards against double taps: set in didClickPurchaseButton and cleared by
     * doSubscriptionFinalStatusActions on every terminal path, including failure events and any
     * user data update.
     */
    private var purchaseIsOngoing = false

    /**
     * The purchase that verifyPurchase sends for verification; while it is null, user data updates
     * are ignored unless a web check is pending.
     */
    private var completedPurchase: AppStorePurchaseData? = null

    /**
     * Set when the user leaves for web pricing, so the next onResume checks the account once and
     * then clears it.
     */
    private var shouldCheckSubscriptionStatusOnResume = false

    /**
     * True while a web purchase check is in flight; in that state didUpdateSubscription accepts a
     * valid subscription from any store and shows no error dialog.
     */
    private var checkingWebSubscriptionPurchased = false
    /**
     * The last SKU whose code contains the buy-now marker, refreshed each time SKU details arrive
     * and compared by identity when price cut labels are built.
     */
    private var buyNowSkuData: SkuData? = null

    /**
     * Both image data fields are assigned in onCreate through initImageUrls, and reading them
     * before that throws.
     */
    private lateinit var imageLibraryImageUrlData: ImageUrlData
    private lateinit var themeImageUrlData: ImageUrlData

    /**
     * Lazy cache filled by getSubscriptionDetails; a few readers use the field directly, so they
     * see null until the getter has run once.
     */
    private var subscriptionDetails: SubscriptionProductGroupDetails? = null

    private var renvoriaDialogHelper: OwnershipDialogs? = null

    /**
     * Null until the config is valid and plans exist; initBillingManagerIfNeeded checks it so the
     * manager is created at most once.
     */
    private var billingManager: BillingManager? = null

    fun onCreate(
        savedInstanceState: Bundle?,
        launchFlowData: SubscriptionFlowData?
    ) {
        // Registering comes before injection and the dialog helper; handlers use the main thread
        // mode, so they run on the UI thread after this method returns if they are posted from
        // elsewhere.
        EventBus.getDefault().register(this)
        RenvoriaApplication.getApplicationComponent(subscriptionView.getActivity()).inject(this)

        renvoriaDialogHelper = OwnershipDialogs(subscriptionView.getActivity())
        this.launchFlowData = launchFlowData

        // Must come before initImageUrls, because the default image lists call
        // showTeacherProContent and showEventThemePack, which read product.
        product = SubscriptionFlowData.upsellProduct(launchFlowData, subscriptionRepository)
        // A missing selected index becomes 0 through unboxOrZero.
        initImageUrls(launchFlowData?.imageUrls, launchFlowData?.selectedImageIndex.unboxOrZero())

        // The page-shown event and pricing position are recorded only on first creation, not when
        // the activity is recreated from saved state.
        if (savedInstanceState == null) {
            analytics.setLastPricingPagePosition(launchFlowData?.position)
            analytics.renvoriaEvent(Analytics.EventType.SHOW_PRICING_PAGE, getSubscriptionProperties())
        }

        // On an invalid or expired config this only starts a fetch; didReceiveSubscriptionConfig
        // retries creation when the config arrives.
        initBillingManagerIfNeeded()
    }

    fun onResume() {
        // Retried on every resume so that a config fetched while paused still leads to a billing
        // manager; once one exists this returns at once.
        initBillingManagerIfNeeded()
        // Reached after the user comes back from web pricing; the flag is cleared so the check
        // runs once per web visit.
        if (shouldCheckSubscriptionStatusOnResume) {
            checkWebSubscriptionStatus()
            shouldCheckSubscriptionStatusOnResume = false
        }
    }

    fun onFinish() {
        analytics.renvoriaEvent(Analytics.EventType.CLOSE_PRICING_PAGE, getSubscriptionProperties())
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The billing manager is released here; pending timerHandler callbacks are not removed by
        // this method.
        billingManager?.destroy()
    }

    /**
     * Returns true, so the back press is consumed, only when the dialog helper exists and is
     * showing; in that case the dialog is closed instead.
     */
    fun onBackPressed(): Boolean {
        return renvoriaDialogHelper?.takeIf { it.isShowing }?.let {
            renvoriaDialogHelper?.close()
            true
        } ?: false
    }

    fun getBackgroundDrawableRes(isDarkMode: Boolean) = getSubscriptionDetails().getBackgroundOverride(isDarkMode)

    fun getSubscriptionLogo() = getSubscriptionDetails().productLogo

    /**
     * The subtitle value is turned into an Int and used as a string resource id; a null subtitle
     * gives an empty string.
     */
    fun getSubscriptionSubtitle() = (getSubscriptionDetails().subscriptionSubtitle?.let { RenvoriaApplication.getAppContext().resources.getString(it.toInt()) }).orEmpty()

    /**
     * Reads the cached field rather than getSubscriptionDetails, so it gives false until the
     * details have been loaded by another call.
     */
    fun shouldShowSubscriptionSubtitleBelow() = subscriptionDetails?.positionSubtitleBelow == true

    /**
     * Autoscroll is off only for these five launch features; a null launch feature is not in the
     * list, so it gives true.
     */
    fun shouldAutoscrollCarousel(): Boolean {
        return launchFlowData?.feature !in listOf(CREATE_RENVORIA, GETTY_IMAGES_PREMIUM, OPEN_ADVANCED_REPORT, FOLDERS_IN_TEAMSPACE, FOLDERS_MYKAHOOTS)
    }

    /**
     * Fetches the details for the current product on first use and reuses that result afterwards,
     * even if product changes later.
     */
    private fun getSubscriptionDetails(): SubscriptionProductGroupDetails {
        return subscriptionDetails ?: subscriptionRepository.getSubscriptionDetails(product).also {
            subscriptionDetails = it
        }
    }

    /**
     * Safe to call repeatedly from onCreate, onResume and the config and user data handlers,
     * because the null check makes every call after success a no-op.
     */
    private fun initBillingManagerIfNeeded() {
        if (billingManager != null) return

        // With no usable config, this asks the repository to fetch one and stops; the config
        // events then either retry or close the page.
        if (!subscriptionRepository.configIsValid() || subscriptionRepository.configHasExpired()) {
            subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
            return
        }

        // A valid config with no standard plans leaves nothing to sell, so the page is closed.
        subscriptionRepository.standardSubscriptionPlans.let { plans ->
            if (plans.isEmpty()) {
                subscriptionView.finish()
                return
            }
        }

        billingManager = billingManagerFactory.createBillingManager(subscriptionView.getActivity(), this)
        // The UI is shown before details are fetched; the fetch result arrives in
        // onSubscriptionDetailsReceived, which builds the offer cards.
        subscriptionView.showSubscriptionUI(
            billingManager?.hasActiveSubscriptionDetails().orFalse(),
            launchFlowData?.feature
        )
        billingManager?.fetchSubscriptionDetails(true)
    }

    /**
     * Rebuilds all offer cards from scratch for the current product; it does nothing when product
     * is null or the repository has no data for it.
     */
    private fun updateSubscriptionOffers() {
        if (product == null) {
            return
        }

        val subscriptionDataList = subscriptionRepository.getSubscriptionDataList(product!!)
        if (subscriptionDataList.isNullOrEmpty()) {
            return
        }

        // Cleared first so a repeated details callback replaces the cards instead of adding
        // duplicates.
        subscriptionView.clearOfferContainerView()

        val appContext = RenvoriaApplication.getAppContext()
        val resources = appContext.resources
        val numberOfOffers = subscriptionDataList.size
        // Card width depends only on the count of entries, including invalid ones that are later
        // skipped: one entry uses the single width, two the paired width, three or more the shared
        // width.
        val subscriptionOfferWidth = when (numberOfOffers) {
            1 -> R.dimen.subscription_offer_width_single
            2 -> R.dimen.subscription_offer_width_two
            else -> R.dimen.subscription_offer_width_multiple
        }

        // Orders entries by monthly price, highest first, so index 0 holds the most expensive per
        // month and is the baseline for price cut labels.
        val sortedDataList = subscriptionDataList.sortedWith { data, otherData ->
            if (data.getBuyMonthlyPrice() > otherData.getBuyMonthlyPrice()) {
                -1
            } else if (data.getBuyMonthlyPrice() < otherData.getBuyMonthlyPrice()) {
                1
            } else {
                0
            }
        }
        // Because the baseline is also the first card, offerHasDiscount compares it with itself,
        // finds no discount, and the first card gets no price cut label.
        val monthlyBestValueSkuData = sortedDataList[0].purchaseSkuData

        for (selectedIndex in sortedDataList.indices) {
            val data = sortedDataList[selectedIndex]
            // Invalid entries and entries without purchase SKU data produce no card, no details
            // view and no refund text.
            if (!data.isValid) {
                continue
            }

            val skuData = data.purchaseSkuData ?: continue

            // Default colors: orange offer background and standard text color; some branches below
            // replace them.
            var offerTextBackgroundColorId = ContextCompat.getColor(appContext, R.color.orange1)
            var offerTextColorId = ContextCompat.getColor(appContext, R.color.colorText1)
            // A free trial counts only when the plan offers one and the repository says this user
            // is still eligible.
            val hasFreeTrial = data.hasFreeTrial && subscriptionRepository.isUserEligibleForTrial()
            val freeTrialText = if (hasFreeTrial) {
                val freeTrialPeriod = data.getFreeTrialDays()
                val periodName = resources.getString(R.string.free_trial_period)
                periodName.format(freeTrialPeriod)
            } else {
                null
            }

            val offerText: String?
            val secondaryOfferText: String?
            val secondaryBackgroundColorId: Int
            // The discount-plan and intro-price branches produce the same texts: the discount
            // percentage as the main label on the default orange, the trial text as a secondary
            // label on blue, and light text.
            if (data.canUseDiscountPlan) {
                offerText = appContext.getString(R.string.price_cut_percent_introductory_price)
                    .format(data.discountPercentage)
                secondaryBackgroundColorId = ContextCompat.getColor(appContext, R.color.blue2)
                offerTextColorId = ContextCompat.getColor(appContext, R.color.colorTextLight)
                secondaryOfferText = freeTrialText
            } else if (data.hasIntroPrice) {
                offerText = appContext.getString(R.string.price_cut_percent_introductory_price)
                    .format(data.discountPercentage)
                secondaryBackgroundColorId = ContextCompat.getColor(appContext, R.color.blue2)
                offerTextColorId = ContextCompat.getColor(appContext, R.color.colorTextLight)
                secondaryOfferText = freeTrialText
            } else {
                // Without a discount or intro price, the secondary label is the limited-offer text
                // or nothing, and the main label is chosen below.
                secondaryOfferText = if (data.isLimitedOffer) {
                   resources.getString(R.string.subscription_limited_offer)
                } else {
                    null
                }

                // The trial takes the main label on a blue background; the secondary background is
                // captured first, so it keeps the original orange.
                if (hasFreeTrial) {
                    val freeTrialBackgroundColorId = ContextCompat.getColor(appContext, R.color.blue2)
                    secondaryBackgroundColorId = offerTextBackgroundColorId
                    offerText = freeTrialText
                    offerTextBackgroundColorId = freeTrialBackgroundColorId
                } else if (monthlyBestValueSkuData != null &&
                    offerHasDiscount(monthlyBestValueSkuData, skuData) && !skuData.isLimitedOffer()
                ) {
                    // Identity comparison: only the exact buy-now SKU object from the last details
                    // callback loses the 5 percent rounding done in getPriceCutString.
                    val bestValueOffer = skuData !== buyNowSkuData
                    offerText = getPriceCutString(monthlyBestValueSkuData, skuData, bestValueOffer)
                    secondaryBackgroundColorId = offerTextBackgroundColorId
                } else {
                    secondaryBackgroundColorId = offerTextBackgroundColorId
                    offerText = null
                }
            }

            // When shouldHide is true the card is still added, but without a click callback, so it
            // cannot be bought.
            addSubscriptionOffer(
                data,
                offerText,
                secondaryOfferText,
                offerTextBackgroundColorId,
                secondaryBackgroundColorId,
                offerTextColorId,
                subscriptionOfferWidth,
                shouldHide(skuData))

            // Every annual SKU that reaches this point shows the details view with its own price,
            // so with several annual SKUs each call overwrites the last.
            if (skuData.isAnnualSubscriptionPeriod()) {
                val productName = resources.getString(getSubscriptionDetails().productStringId)
                subscriptionView.showSubscriptionDetailsView(
                    productName,
                    skuData.price,
                    skuData.storeCompanyName,
                    hasFreeTrial,
                    data.canUseDiscountPlan)
            }

            setRefundTextIfApplicable(skuData)
        }
    }

    /**
     * Decides whether a card is shown as not purchasable. With no most premium standard
     * subscription, nothing is hidden.
     */
    private fun shouldHide(skuData: SkuData): Boolean {
        accountManager.mostPremiumStandardSubscription?.let { currentSubscription ->
            val isAnnualSubscriptionPeriod = skuData.isAnnualSubscriptionPeriod()
            val currentSubscriptionPlanCode = accountManager.mostPremiumStandardSubscription?.planCode.orEmpty()
            // The exact plan the user already has is always hidden.
            if (currentSubscriptionPlanCode == skuData.sku) {
                return true
            }
            val currentSubscriptionProduct = accountManager.mostPremiumStandardSubscription?.product

            val availableSubscriptions = subscriptionRepository.standardSubscriptionPlans
            // True when this SKU belongs to the same product as the current subscription; a trial
            // plan for that product is hidden.
            val hasSubscriptionToPurchase = skuData.getProduct(availableSubscriptions) == currentSubscriptionProduct
            if (skuData.hasTrial() && hasSubscriptionToPurchase) {
                return true
            }

            // A current plan whose code contains the annual or buy-now marker counts as annual, so
            // for example a buy-now plan hides an annual SKU of the same product.
            val isCurrentSubscriptionAnnual = currentSubscriptionPlanCode.contains(PLAN_CODE_ANNUAL) || currentSubscriptionPlanCode.contains(PLAN_CODE_BUY_NOW)

            // Otherwise the SKU is hidden only for the same product and the same kind of period:
            // an annual SKU against an annual plan, or a non-annual SKU against a non-annual plan.
            return hasSubscriptionToPurchase &&
                ((isAnnualSubscriptionPeriod && isCurrentSubscriptionAnnual) || (!isAnnualSubscriptionPeriod && !isCurrentSubscriptionAnnual))
        }
        return false
    }

    // **************************** HELPER METHODS **************************************************
    private fun getPriceCutString(selectedData: SkuData?, compareData: SkuData?, bestValueOffer: Boolean): String {
        if (selectedData != null && compareData != null) {
            val selectedPeriodDays = selectedData.subscriptionPeriodDays
            val compareToPeriodDays = compareData.subscriptionPeriodDays
            // Micros are turned into currency units by dividing by one million, then spread over
            // the period's days.
            val selectedPrice =
                selectedData.priceAmountMicros.toDouble() / 1000 / 1000.0 / selectedPeriodDays
            val compareToPrice = compareData.priceAmountMicros.toDouble() / 1000 / 1000.0 / compareToPeriodDays

            // If the baseline is not more expensive per day there is no cut to show, and an empty
            // string is returned rather than null.
            if (selectedPrice <= compareToPrice) {
                return ""
            }

            val resources = RenvoriaApplication.getAppContext().resources
            // toInt drops the fraction, so 50.7 percent becomes 50.
            val percentCut = ((1 - (compareToPrice / selectedPrice)) * 100.0).toInt()
            if (percentCut < MINIMUM_PRICE_RATIO_PERCENT_TO_SHOW) {
                return if (buyNowSkuData == null || buyNowSkuData === compareData) {
                    // Small cuts are only labelled as best value when there is no other buy-now offer
                    resources.getString(R.string.best_value)
                } else {
                    ""
                }
            }

            // For example, 47 becomes 45 for a best value offer but stays 47 for the buy-now SKU.
            val roundedPercentage = if (bestValueOffer) {
                percentCut - (percentCut % 5)
            } else {
                percentCut
            }

            val priceCutString = resources.getString(R.string.price_cut_percent)
            return priceCutString.format(roundedPercentage)
        }
        return ""
    }

    /**
     * Builds a new map on each call, so callers such as didClickRestorePurchaseButton can change
     * entries without touching other events.
     */
    private fun getSubscriptionProperties(): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>(4)
        properties["position"] = launchFlowData?.position
        properties["subscription_business_unit"] = accountManager.expectedSubscriptionBusinessUnit
        properties["subscription_product"] = product?.productName
        properties["subscription_store"] = AppStore.getCurrentStore().storeName

        // Analytics properties from the selected SKU and then its plan are merged in; on duplicate
        // keys the plan's values replace earlier ones.
        selectedSkuData?.let {
            properties.putAll(it.getAnalyticsProperties())

            val selectedPlan = subscriptionRepository.getSubscriptionPlan(selectedSkuData!!.sku)
            selectedPlan?.let { subscriptionPlanModel ->
                properties.putAll(subscriptionPlanModel.getAnalyticsProperties())
            }
        }

        return properties
    }

    /**
     * Needs a non-blank real or stub account id; without one the page is closed instead of
     * verifying.
     */
    private fun verifyPurchase() {
        val uuid = accountManager.uuidOrStubUuid
        if (uuid != null && !uuid.isBlank()) {
            val verifyPurchaseText = subscriptionView.getActivity().resources.getString(R.string.verifying_purchase)
            renvoriaDialogHelper?.showMessage(verifyPurchaseText)
            // When started from the restore button, completedPurchase may still be null; it is
            // passed through as it is.
            billingManager?.verifySubscriptionPurchase(uuid, accountManager.isStubUser, completedPurchase)
        } else {
            subscriptionView.finish()
        }
    }

    /**
     * Returns null for a blank feature name; otherwise the price info, a space and the suffixed
     * feature name are parsed as HTML, so a blank price info leaves a leading space.
     */
    private fun getFeatureText(featureName: String, priceInfo: String = ""): Spanned? {
        if (featureName.isNotBlank()) {
            val featureNameWithSuffix = subscriptionView.getActivity().getString(R.string.feature_included_suffix, featureName)
            return Html.fromHtml(priceInfo + " " + featureNameWithSuffix.format())
        }
        return null
    }

    /**
     * Uses the feature-specific text when a launch feature is set and not flagged as unspecified;
     * otherwise it falls back to the access pass strip, which may be null.
     */
    fun getFeatureIncludedText(): Spanned? {
        if (launchFlowData?.feature != null && launchFlowData?.noFeatureSpecified != true) {
            return SubscriptionUtil.getFeatureIncludedText(subscriptionView.getActivity().resources, accountManager, launchFlowData)
        }
        return getAccessPassStripText()
    }

    /**
     * Shows the access pass strip only when the product has at least one plan and every plan
     * includes a bundle; the length shown comes from the first plan's access pass bundle.
     */
    private fun getAccessPassStripText(): Spanned? {
        val premiumUpsellFlowSubscriptionData = product?.let { subscriptionRepository.getSubscriptionDataList(it) } ?: emptyList()

        val accessPassSubscriptionData = premiumUpsellFlowSubscriptionData.filter {
            it.hasBundle()
        }

        return if (premiumUpsellFlowSubscriptionData.isNotEmpty() &&
            accessPassSubscriptionData.isNotEmpty() &&
            premiumUpsellFlowSubscriptionData.size == accessPassSubscriptionData.size
        ) {
            val subscriptionBundle = accessPassSubscriptionData.first().getSubscriptionBundle(PremiumProductType.ACCESS_PASS.id)
            val accessPassLength = subscriptionBundle?.intervalLength ?: 0
            val accessPassUnit = subscriptionBundle?.intervalUnit
            val resources = subscriptionView.getActivity().resources
            // A missing bundle or zero length gives an empty prefix; month intervals are shown as
            // months, and other units are converted to days first.
            val accessPassLengthText = if (accessPassLength > 0) {
                if (accessPassUnit == PlanIntervalUnit.MONTHS) {
                    resources.getQuantityString(R.plurals.period_number_of_months, accessPassLength).format(accessPassLength)
                } else {
                    val accessPassDays = SubscriptionUtil.getPeriodDays(accessPassUnit, accessPassLength)
                    resources.getQuantityString(R.plurals.period_number_of_days, accessPassLength).format(accessPassDays)
                }
            } else {
                ""
            }

            getFeatureText(
                featureName = subscriptionView.getActivity().getString(R.string.feature_access_pass),
                priceInfo = accessPassLengthText
            )
        } else {
            null
        }
    }

    /**
     * Returns (-1, true) only when the annual plan's access pass bundle is renewable; every other
     * case, including a null product, ends with null.
     */
    private fun getBundleValidityIntervalForAccessPassSlide(): Pair<Int, Boolean>? {
        if (product != null) {
            val annualSubscriptionData = subscriptionRepository.getSubscriptionDataList(product!!)?.firstOrNull { it.isAnnualPlan }
            val accessPassInterval = annualSubscriptionData?.getSubscriptionBundle(PremiumProductType.ACCESS_PASS.id)
            if (accessPassInterval?.renewable == true) {
                return Pair(-1, true)
            }
            Pair(-1, accessPassInterval?.intervalLength)
        }
        return null
    }

    /**
     * Returns null until subscriptionDetails has been cached by an earlier getSubscriptionDetails
     * call, because it reads the field directly.
     */
    fun getSubscriptionUpsellPages(context: Context): List<CarouselItem>? {
        val accessPassInterval = getBundleValidityIntervalForAccessPassSlide()
        val carouselTypeByFeature = getCarouselTypeByLaunchFeature()
        val challengeLimit = subscriptionRepository.getChallengeLimit(product)
        val studyGroupLimit = subscriptionRepository.getStudyGroupLimit(product)
        val teamModeLimit = subscriptionRepository.getTeamModeLimit(product)
        // A null interval from getBundleValidityIntervalForAccessPassSlide leaves the bundle
        // months null and the renewable flag false.
        val params = CarouselParams(
            launchPosition = carouselTypeByFeature,
            challengeLimit = challengeLimit,
            studyGroupLimit = studyGroupLimit,
            teamModeLimit = teamModeLimit,
            imageLibraryImageUrlData = imageLibraryImageUrlData,
            themeImageUrlData = themeImageUrlData,
            imageEffect = launchFlowData?.imageEffect,
            subscriptionBundleIntervalMonths = accessPassInterval?.first,
            renewableBundle = accessPassInterval?.second.orFalse(),
        )
        return subscriptionDetails?.getCarousel(context, accountManager, subscriptionRepository, params)
    }

    /**
     * Maps the launch feature to the carousel page to start on; both host features lead to the
     * same page, and unmapped or null features give null.
     */
    private fun getCarouselTypeByLaunchFeature(): CarouselPage.Type? {
        return when (launchFlowData?.feature) {
            CREATE_RENVORIA -> CarouselPage.Type.CREATE
            GETTY_IMAGES_PREMIUM -> CarouselPage.Type.GETTY
            SLIDE_BLOCK -> CarouselPage.Type.SLIDES
            SLIDE_BLOCK_LAYOUTS -> CarouselPage.Type.SLIDE_LAYOUTS
            POLL_BLOCK -> CarouselPage.Type.POLLS
            JUMBLE_BLOCK -> CarouselPage.Type.PUZZLE
            WORDCLOUD_BLOCK -> CarouselPage.Type.WORD_CLOUD
            OPENENDED_BLOCK -> CarouselPage.Type.OPEN_ENDED
            OPEN_ADVANCED_REPORT -> CarouselPage.Type.REPORTS
            CREATE_CHALLENGE_PLAYER_LIMIT -> CarouselPage.Type.CHALLENGE_LIMIT
            HOST_LIVE_PUBLIC,
            HOST_LIVE_OWN -> CarouselPage.Type.HOST
            IMAGE_REVEAL -> CarouselPage.Type.IMAGE_REVEAL
            IMAGES_AS_ANSWERS -> CarouselPage.Type.IMAGE_AS_ANSWERS
            QUESTION_POINTS -> CarouselPage.Type.CHANGE_POINTS
            READ_ALOUD_MEDIA -> CarouselPage.Type.READ_ALOUD_MEDIA
            ACCESS_TO_BIG_NUMBERS -> CarouselPage.Type.FAMILY_APPS
            THEME_PACKS -> CarouselPage.Type.THEME_PACKS
            STUDENT_PASS -> CarouselPage.Type.STUDENT_PASS
            else -> null
        }
    }

    fun getLaunchPosition(): String? {
        return launchFlowData?.position
    }

    fun launchPositionLiveGame(): Boolean {
        // Exact string match on the launch position, case sensitive.
        return launchFlowData?.position == "Live Game"
    }

    fun launchedFromComparePlans(): Boolean {
        return launchFlowData != null && launchFlowData!!.launchedFromComparePlans
    }

    /**
     * Refund or billing text is shown only to users with an active standard subscription, and only
     * for cards that are purchasable.
     */
    private fun setRefundTextIfApplicable(skuData: SkuData?) {
        if (!accountManager.hasActiveStandardSubscription() ||
            skuData == null ||
            shouldHide(skuData)) return

        val currentPlanSkuData = billingManager?.getCurrentStandardSubscriptionDetails()
        val resources = subscriptionView.getActivity().resources

        // An upgrade shows a refund note for the number of months in the current plan's period; in
        // every other case, including when current details are missing, the downgrade billing note
        // is shown.
        if (currentPlanSkuData != null &&
            billingManager?.isSubscriptionUpgrade(skuData, currentPlanSkuData) == true
        ) {
            val monthsToRefund = currentPlanSkuData.subscriptionPeriodMonths
            val refundText = resources.getQuantityString(R.plurals.subscription_refund, monthsToRefund)
                .format(monthsToRefund, getCurrentUserSubscriptionProductName())
            subscriptionView.showRefundText(refundText)
            return
        }
        val refundText = resources.getString(R.string.subscription_downgrade_billing)
        subscriptionView.showRefundText(refundText.format(getCurrentUserSubscriptionProductName()))
    }

    /**
     * Does nothing for users who are neither signed in nor stub users; otherwise it shows the
     * verify view and requests fresh user data, whose result is handled with
     * checkingWebSubscriptionPurchased set.
     */
    private fun checkWebSubscriptionStatus() {
        if (accountManager.isUserOrStubUserAuthenticated) {
            subscriptionView.showUpgradeOnWebVerifyView()
            checkingWebSubscriptionPurchased = true
            accountStatusUpdater.updateUserData(true)
        }
    }

    /**
     * Returns an empty string when the user has no standard subscription, so format strings then
     * get an empty product name.
     */
    private fun getCurrentUserSubscriptionProductName(): String {
        val subscription = accountManager.mostPremiumStandardSubscription?.product
        return if (subscription == null) {
            ""
        } else {
            val subscriptionProduct = subscriptionRepository.getSubscriptionProduct(subscription)
            subscriptionView.getActivity().resources.getString(subscriptionProduct.details.productStringId)
        }
    }

    /**
     * The replacement at index 1 changes the shared list, so later calls return the teacher image
     * even if the check would now be false.
     */
    private fun getDefaultImageLibraryUrlDrawables(): List<Int> {
        if (showTeacherProContent()) {
            drawableIds[1] = R.drawable.image_library_teacher_2
        }
        return drawableIds
    }

    /**
     * Theme packs use theme images; every other feature, including null, uses the image library
     * set.
     */
    private fun getDefaultImageUrlData(feature: Feature?): ImageUrlData {
        val imageDrawableResources = when (feature) {
            THEME_PACKS -> getDefaultThemeImageUrlDrawables()
            else -> getDefaultImageLibraryUrlDrawables()
        }
        val size = imageDrawableResources.size
        val imageUrls: Array<String?> = arrayOfNulls(size)
        // Each drawable id becomes a resource URI in the same order.
        for (c in 0 until size) {
            imageUrls[c] =
                GlideHelper.getResourceUri(imageDrawableResources[c])
        }
        // The featured image is chosen at random in the range from 0 to size minus 1; each list
        // here has five entries, so the bound is positive.
        val featuredImageIndex: Int = Random().nextInt(size)
        return ImageUrlData(imageUrls.map { it ?: "" }, featuredImageIndex)
    }

    fun getDismissText(): String {
        // The dismiss label depends on whether the user can still use basic features, as
        // userCanSeeBasicFeatures decides.
        val dismissText = RenvoriaApplication.getAppContext().resources.getString(getSubscriptionDetails().getDismissText(userCanSeeBasicFeatures()))
        return dismissText
    }

    fun userCanSeeBasicFeatures(): Boolean {
        // True only for business users without an active standard subscription.
        return accountManager.isBusinessUser() && !accountManager.hasActiveStandardSubscription()
    }

    // ******************************* BILLING/ACCOUNT ACTIONS ***************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailReceiveSubscriptionConfig(event: DidFailReceiveSubscriptionConfigEvent) {
        // A config failure closes the page only if no usable config exists; a still-valid cached
        // config keeps it open.
        if (!subscriptionRepository.configIsValid() || subscriptionRepository.configHasExpired()) {
            subscriptionView.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didReceiveSubscriptionConfig(event: DidReceiveSubscriptionConfigEvent) {
        // A config that arrives after the billing manager exists changes nothing here.
        if (billingManager != null) return

        if (subscriptionRepository.configIsValid() && !subscriptionRepository.configHasExpired()) {
            initBillingManagerIfNeeded()
        } else {
            subscriptionView.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateSubscription(event: DidUpdateUserDataEvent) {
        // Every user data update ends any ongoing purchase, and it also retries billing manager
        // creation.
        doSubscriptionFinalStatusActions()
        initBillingManagerIfNeeded()
        // Updates not caused by a purchase or a web check are ignored past this point.
        if (completedPurchase == null && !checkingWebSubscriptionPurchased) return

        var subscriptionWasUpdated = false
        val subscriptions = event.subscriptions

        // A verified purchase is enough; otherwise any valid subscription counts if it matches
        // this app and device store, or if a web check is pending, since a web purchase need not
        // match the device store.
        if (lastVerifiedPurchase != null) {
            subscriptionWasUpdated = true
        } else if (!subscriptions.isEmpty()) {
            subscriptions.forEach { subscription ->
                if (subscription.isValid() && (subscription.isSubscriptionMatchingAppAndDeviceAppStore() || checkingWebSubscriptionPurchased)) {
                    subscriptionWasUpdated = true
                    // return@forEach only ends the current lambda call, so later items are still
                    // checked, but the flag can only go from false to true.
                    return@forEach
                }
            }
        }

        if (subscriptionWasUpdated) {
            renvoriaDialogHelper?.showRestoreDialog()
            subscriptionRepository.changeUserPrimaryUsageIfNeeded()
            // The congrats message and the draft sync run after the restore dialog has shown for
            // SUCCESS_DIALOG_DURATION_MS, three seconds.
            timerHandler.postDelayed({
                val thanksMessage = getThanksMessageString()
                subscriptionView.showCongratsMessage(thanksMessage, launchFlowData?.postFlowAction, launchFlowData?.position)
                remoteDraftSynchronizer.sync()
            }, SUCCESS_DIALOG_DURATION_MS)
        } else if (!checkingWebSubscriptionPurchased) {
            showVerifyErrorDialog(-3, null, true, null, null)
        }

        // Ends the web check on both success and failure so later updates use the normal purchase
        // rules.
        if (checkingWebSubscriptionPurchased) {
            subscriptionView.showUpgradeOnWebView()
            checkingWebSubscriptionPurchased = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didCreateStubUser(event: DidCreateStubUserEvent) {
        // This handler is the place where a purchase left pending by sign-in in
        // didClickPurchaseButton is launched, using the stored selectedSkuData.
        launchSubscriptionRequest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateStubUserFailed(event: CreateStubUserFailedEvent) {
        RenvoriaDialog.showGeneric(subscriptionView.getActivity())
        doSubscriptionFinalStatusActions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailUpdateUserData(event: DidFailUpdateUserDataEvent) {
        doSubscriptionFinalStatusActions()
        if (billingManager == null) {
            subscriptionView.finish()
        }
        if (checkingWebSubscriptionPurchased) {
            subscriptionView.showUpgradeOnWebView()
            checkingWebSubscriptionPurchased = false
        }

        // The verification error dialog, without restore, is shown only when a completed purchase
        // was waiting for this update.
        if (completedPurchase == null) return
        showVerifyErrorDialog(0, null, false, null, null)
    }

    private fun doSubscriptionFinalStatusActions() {
        purchaseIsOngoing = false
    }

    fun didClickPurchaseButton(selectedSkuData: SkuData?) {
        // Purchase already ongoing, do nothing
        if (purchaseIsOngoing) return

        purchaseIsOngoing = true
        this.selectedSkuData = selectedSkuData

        // Signed-in and stub users launch at once; if signIn returns true the purchase stays
        // flagged as ongoing, and otherwise the flag is reset so the button works again.
        if (accountManager.isUserOrStubUserAuthenticated) {
            launchSubscriptionRequest()
        } else if (authenticationManager.signIn()) {
            // Pending payment
        } else {
            doSubscriptionFinalStatusActions()
        }
    }

    /**
     * Does nothing without a selected SKU or billing manager; the current standard subscription
     * details are passed along with the chosen SKU.
     */
    private fun launchSubscriptionRequest() {
        selectedSkuData?.let { skuData ->
            analytics.renvoriaEvent(Analytics.EventType.CLICK_SUBSCRIPTION_CTA, getSubscriptionProperties())
            billingManager?.let {
                it.launchSubscriptionRequest(skuData, it.getCurrentStandardSubscriptionDetails())
            }
        }
    }

    /**
     * True when the first SKU costs more per month than the second.
     */
    private fun offerHasDiscount(skuData: SkuData, otherSkuData: SkuData): Boolean {
        return getMonthlyPrice(skuData) > getMonthlyPrice(otherSkuData)
    }

    private fun getMonthlyPrice(skuData: SkuData): Double {
        return getMonthlyPrice(skuData.priceAmountMicros, skuData.subscriptionPeriodMonths)
    }

    /**
     * Example: 120,000,000 micros over 12 months gives 10.0 per month. A zero month count divides
     * a double by zero and yields infinity rather than throwing.
     */
    private fun getMonthlyPrice(priceAmountMicros: Long, subscriptionPeriodMonths: Int): Double {
        return priceAmountMicros.toDouble() / 1000 / 1000.0 / subscriptionPeriodMonths
    }

    // ******************************* ACTIVITY ACTIONS **********************************************

    fun didClickRetryLoadPlansButton() {
        // The loading view appears at once, and the fetch follows 200 ms later on the main thread;
        // if no billing manager exists, the loading view stays.
        subscriptionView.showOfferLoadingView()
        timerHandler.postDelayed({
            billingManager?.fetchSubscriptionDetails(true)
        }, 200)
    }

    fun didClickUpgradeOnWebButton() {
        analytics.renvoriaEvent(Analytics.EventType.CLICK_UPGRADE_ON_WEB, getSubscriptionProperties())
        subscriptionView.openExternalUrl(getUpgradeOnWebUrl())
        // Makes the next onResume run checkWebSubscriptionStatus.
        shouldCheckSubscriptionStatusOnResume = true
    }

    /**
     * Null when the repository has no web pricing path; onBillingUnavailable relies on that to
     * choose between the web card and the error view.
     */
    private fun getUpgradeOnWebUrl(): String? {
        val upgradeOnWebUrlPath = subscriptionRepository.webPricingUrlPath
        return upgradeOnWebUrlPath?.let { AccountPresenter.getUpgradeOnWebUrl(it) }
    }

    fun didClickRestorePurchaseButton() {
        val purchaseProperties = getSubscriptionProperties()
        // Overrides the launch position with the dialog that holds the restore button.
        purchaseProperties["position"] = "Error Dialog"
        analytics.renvoriaEvent(Analytics.EventType.IAP_RESTORE_PURCHASE, purchaseProperties)
        verifyPurchase()
    }

    private fun didClickContactSupportButton() {
        subscriptionView.openExternalUrl(CONTACT_SUPPORT_URL)
    }

    fun didClickPrivacyPolicyLink() {
        subscriptionView.openExternalUrl(SettingsPresenter.getPrivacyPolicyUrl())
    }

    fun didClickTermsAndConditionsLink() {
        subscriptionView.openExternalUrl(SettingsPresenter.getTermsUrl())
    }

    // *******************************   IMAGE AND THEME URL RETRIEVERS *******************************
    private fun initImageUrls(orderedUrls: List<String>?, selectedImageIndex: Int) {
        // The image library slot and the theme slot are built separately; launch URLs are used for
        // at most the slot that matches the launch feature.
        imageLibraryImageUrlData = createImageUrlData(GETTY_IMAGES_PREMIUM, orderedUrls, selectedImageIndex)
        themeImageUrlData = createImageUrlData(THEME_PACKS, orderedUrls, selectedImageIndex)
    }

    private fun createImageUrlData(feature: Feature, orderedUrls: List<String>?, selectedImageIndex: Int): ImageUrlData {
        // Launch URLs fill this slot when the feature matches the launch feature, or for the image
        // library slot when launched from image reveal; if those URLs are null, defaults are used.
        return if (feature == launchFlowData?.feature ||
            (feature == GETTY_IMAGES_PREMIUM && launchFlowData?.feature == IMAGE_REVEAL)
        ) {
            orderedUrls?.let { urlsAndIndex ->
                ImageUrlData(urlsAndIndex, selectedImageIndex)
            } ?: getDefaultImageUrlData(feature)
        } else {
            getDefaultImageUrlData(feature)
        }
    }

    private fun getThanksMessageString(): String {
        // A missing flow extra counts as true; the signed-in thanks message is picked only when
        // the user is authenticated and the extra is true.
        val positionFlow = subscriptionView.getActivity().intent.getBooleanExtra("flow", true)
        val messageId = getSubscribeThanksMessage(accountManager.isUserAuthenticated && positionFlow)
        return subscriptionView.getActivity().resources.getString(messageId)
    }

    // ******************************* PURCHASE CALLBACK HANDLERS ***********************************
    override fun onBillingUnavailable(errorCode: Int, fromOfferLoading: Boolean) {
        // Failures during offer loading are ignored here, so only other billing failures change
        // the view.
        if (fromOfferLoading) return
        // Billing unavailable: show the 'Upgrade on web' card on Play Store builds when a web pricing URL exists
        if (AppStore.getCurrentStore() == AppStore.PLAYSTORE && !RenvoriaApplication.isDevelopmentBuild() && getUpgradeOnWebUrl() != null) {
            subscriptionView.showUpgradeOnWebView()
        } else {
            // Falls back to the loading error view and records the error code as a crash-reporting
            // breadcrumb.
            subscriptionView.showOfferLoadingErrorView()

            CrashReporter.addBreadcrumb("Billing unavailable with code: " + errorCode)
        }
    }

    override fun onActiveSubscriptionPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {
        // NOOP, returned object not used
    }

    override fun onUnconsumedPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {
        // NOOP, returned object not used
    }

    /**
     * The buy-now SKU must be found before the cards are built, because updateSubscriptionOffers
     * and getPriceCutString read it.
     */
    override fun onSubscriptionDetailsReceived(subscriptionDetails: List<SkuData>) {
        buyNowSkuData = subscriptionDetails.lastOrNull { it.sku.contains(PLAN_CODE_BUY_NOW) }
        updateSubscriptionOffers()
    }

    override fun onChannelSubscriptionsReceived(channelSubscriptions: List<SkuData>) {
        // NOOP
    }

    override fun onPurchaseConsumed(purchase: AppStorePurchaseData?) {
        // NOOP
    }

    override fun onPurchaseConsumeFailed(purchase: AppStorePurchaseData?) {
        // NOOP
    }

    /**
     * A downgrade skips verification and shows an info dialog; a null purchase on the normal path
     * does nothing, so purchaseIsOngoing stays set.
     */
    override fun onPurchaseCompleted(purchase: AppStorePurchaseData?, isDowngrade: Boolean) {
        if (isDowngrade) {
            showDialogDowngradeInformation()
        } else {
            purchase?.let {
                completedPurchase = it
                analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_APPROVED, getSubscriptionProperties())
                verifyPurchase()
            }
        }
    }

    /**
     * Both the OK button and closing the dialog finish the page; the close button itself is
     * hidden.
     */
    private fun showDialogDowngradeInformation() {
        val dialogInfo = RenvoriaDialog(subscriptionView.getActivity())
        val title = subscriptionView.getActivity().resources.getString(R.string.downgrade_success_info_title)
        val message = subscriptionView.getActivity().resources.getString(R.string.downgrade_success_info_text)
            .format(getCurrentUserSubscriptionProductName())
        dialogInfo.init(title, message, RenvoriaDialog.DialogType.GENERIC)
        dialogInfo.setCloseButtonVisibility(View.GONE)
        dialogInfo.setOnCloseRunnable { subscriptionView.finish() }
        dialogInfo.addButton(subscriptionView.getActivity().resources.getText(R.string.ok),
            R.color.colorTextLight, R.color.green2) {
            subscriptionView.finish()
        }
        dialogInfo.present(false)
        // Posting this event reaches this presenter's own didUpdateSubscription, which clears
        // purchaseIsOngoing; a null subscription list is sent as empty.
        val productSubscriptions = accountManager.getUserOrStubAccount().standardSubscriptions ?: emptyList()
        EventBus.getDefault().post(DidUpdateUserDataEvent(productSubscriptions))
    }

    /**
     * Analytics are sent before selectedSkuData is cleared, so the event still includes the failed
     * SKU's properties.
     */
    override fun onPurchaseFailed(errorCode: Int) {
        doSubscriptionFinalStatusActions()
        val purchaseProperties = getSubscriptionProperties()
        purchaseProperties["error_code"] = "" + errorCode
        analytics.renvoriaEvent(Analytics.EventType.IAP_PAYMENT_NOT_APPROVED, purchaseProperties)
        selectedSkuData = null
    }

    /**
     * Stores the purchase so didUpdateSubscription counts the next update as success, then
     * requests fresh user data.
     */
    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
        lastVerifiedPurchase = purchase
        accountStatusUpdater.updateUserData(true)
    }

    override fun onPurchaseVerificationFailed(purchase: AppStorePurchaseData?, errorCode: Int, magicTameUrl: String?, transactionId: String?) {
        doSubscriptionFinalStatusActions()
        // No dialog is shown when the activity is missing or finishing, but the ongoing flag is
        // still cleared.
        if (subscriptionView.getActivity() == null || subscriptionView.getActivity().isFinishing) return
        val errorMessage = getPurchaseErrorMessage(errorCode, magicTameUrl)
        // The restore option appears only when a URL came back and the error code is non-zero.
        showVerifyErrorDialog(errorCode, errorMessage, magicTameUrl != null && errorCode != 0, magicTameUrl, transactionId)
    }

    override fun onPurchaseAlreadyOwned() {
        doSubscriptionFinalStatusActions()

        if (selectedSkuData != null) {
            // The owned-product message is shown only when the selected SKU maps to a plan with a
            // product; the product name depends on the user type.
            val selectedPlan = subscriptionRepository.getSubscriptionPlan(selectedSkuData?.sku)
            selectedPlan?.getProduct()?.let {
                val owningProductMessage =
                    subscriptionView.getActivity().resources.getString(R.string.purchase_subscription_already_owned)
                        .format(it.getString(subscriptionView.getActivity().resources, UserType.getByUsage(accountManager)))
                subscriptionView.showProductOwnedMessage(owningProductMessage)
            }
        }

        selectedSkuData = null
    }

    // **************************** ERROR HANDLERS **************************************************

    private fun showVerifyErrorDialog(
        errorCode: Int,
        errorMessage: String?,
        showRestore: Boolean,
        magicTamePurchaseTokenUrl: String?,
        orderId: String?
    ) {
        // The failure is sent to analytics before the dialog appears; the dialog's two actions
        // lead to contact support and restore purchase.
        analytics.sendPurchaseVerificationFailed(errorCode.toString(), magicTamePurchaseTokenUrl, orderId)
        renvoriaDialogHelper?.showPurchaseDialog(
            errorCode,
            errorMessage,
            showRestore,
            { didClickContactSupportButton() },
            { didClickRestorePurchaseButton() })
    }

    // ******************************* UPSELL PAGE FUNCTIONS ****************************************
    fun showEventThemePack(): Boolean {
        // True only when the product's theme pack quantifier contains the events marker; a missing
        // feature or quantifier gives false.
        return subscriptionRepository.unlockableFeatureInProduct(THEME_PACKS, product)?.quantifier?.contains("events") == true
    }

    /**
     * Requires both the Pro product and a teacher primary usage, from the user or the age gate.
     */
    fun showTeacherProContent(): Boolean = Product.PRO == product && PrimaryUsage.TEACHER == accountManager.userOrAgeGatePrimaryUsage

    private fun getDefaultThemeImageUrlDrawables() = if (showEventThemePack()) eventThemePackList else defaultThemePackList

    private fun addSubscriptionOffer(
        subscriptionData: SubscriptionData,
        offerText: String?,
        secondaryOfferText: String?,
        backgroundColor: Int,
        secondaryBackgroundColor: Int,
        textColor: Int,
        subscriptionOfferWidth: Int,
        hide: Boolean,
    ) {
        // A negative month count adds no card. Zero months is treated as weekly with a month count
        // of 1, so the per-month divider is never zero.
        val fullPriceString = subscriptionData.normalPriceString
        val subscriptionPeriodMonths = subscriptionData.subscriptionPeriodMonths

        if (subscriptionPeriodMonths < 0) {
            return
        }

        val fullPriceMicros = subscriptionData.normalPriceMicros
        val priceString: String?
        val priceMicros: Long
        // A non-blank discount price replaces the normal price in the main and per-month texts;
        // the normal price is still used for the struck-through and recurring texts.
        if (!subscriptionData.discountPriceString.isBlank()) {
            priceString = subscriptionData.discountPriceString
            priceMicros = subscriptionData.getDiscountPriceMicros()
        } else {
            priceString = fullPriceString
            priceMicros = fullPriceMicros
        }
        val priceCurrencyCode = subscriptionData.purchaseSkuData?.priceCurrencyCode
        var priceLabelSubscriptionPeriod = SubscriptionPeriod.MONTHLY
        // More than 3 months is labelled yearly, exactly 3 quarterly, and 1 or 2 monthly. The
        // per-month label stays monthly except for weekly plans, so a yearly plan is still shown
        // per month.
        var subscriptionPeriod = if (subscriptionPeriodMonths > 3) {
            SubscriptionPeriod.YEARLY
        } else if (subscriptionPeriodMonths == 3) {
            SubscriptionPeriod.QUARTERLY
        } else {
            priceLabelSubscriptionPeriod
        }

        var monthsCount = subscriptionPeriodMonths
        if (subscriptionPeriodMonths == 0) {
            subscriptionPeriod = SubscriptionPeriod.WEEKLY
            monthsCount = 1
            priceLabelSubscriptionPeriod = subscriptionPeriod
        }

        // When an intro price with a positive period exists, the card title is the intro period
        // text; otherwise it is the SKU's own period text or an empty string.
        val introductoryPricePeriod = getPeriodValue(subscriptionData.skuData?.introductoryPricePeriod, false)
        val subscriptionPeriodString = if (subscriptionData.hasIntroPrice && introductoryPricePeriod > 0) {
            getIntroductoryPeriodString(introductoryPricePeriod)
        } else {
            subscriptionData.purchaseSkuData?.getSubscriptionPeriodString() ?: ""
        }

        // Full price with a divider of 1 and no period suffix.
        val fullPriceSpannable = getSubscriptionPriceSpannable(priceString, priceMicros, priceCurrencyCode ?: "", 1, subscriptionPeriod, false, false)

        // The struck-through normal price appears only for intro-price or discount-plan offers.
        val fullNormalPriceSpannable = if (subscriptionData.hasIntroPrice || subscriptionData.canUseDiscountPlan) {
            getSubscriptionPriceSpannable(fullPriceString, fullPriceMicros, priceCurrencyCode ?: "", 1, subscriptionPeriod, false, true)
        } else {
            null
        }

        // Per-month price: the month count is the divider and the per-month period label is
        // appended. Example: a 12-month plan uses 12 as the divider with a monthly label.
        val priceInMonthsSpannable = getSubscriptionPriceSpannable(priceString, priceMicros, priceCurrencyCode.orEmpty(), monthsCount, priceLabelSubscriptionPeriod, true, false)

        // Show the recurring price when an introductory price applies and no discount plan can be used
        val recurringPriceSpannable = if (!subscriptionData.canUseDiscountPlan && hasIntroductoryPrice(subscriptionData.purchaseSkuData)) {
            getSubscriptionPriceSpannable(fullPriceString, fullPriceMicros, priceCurrencyCode ?: "", 1, subscriptionPeriod, true, false)
        } else {
            null
        }
        // The recurring price is wrapped in the after-introductory-offer string only when it
        // exists.
        val afterIntroductoryPriceString = recurringPriceSpannable?.let {
            val afterIntroductoryPriceString = subscriptionView.getActivity().resources
                .getString(R.string.price_after_introductory_offer)
            afterIntroductoryPriceString.format(it)
        }

        // Tapping the card starts the purchase for this card's purchase SKU.
        val selectPlanCallback: () -> Unit = { didClickPurchaseButton(subscriptionData.purchaseSkuData) }

        Timber.d("************************ Price Card Data **************************")
        Timber.d(" Title - $subscriptionPeriodString")
        Timber.d(" Full price - $fullPriceSpannable")
        Timber.d(" Normal full price - $fullNormalPriceSpannable")
        Timber.d(" priceInMonthsText - $priceInMonthsSpannable")
        Timber.d(" afterIntroductoryPrice - $afterIntroductoryPriceString ")
        Timber.d(" offerText - $offerText")
        Timber.d(" secondaryOfferText - $secondaryOfferText")
        Timber.d(" subscriptionOfferWidth - $subscriptionOfferWidth")
        Timber.d(" hide - $hide")
        Timber.d("*******************************************************************")

        subscriptionView.addSubscriptionOfferView(
            SubscriptionOfferDetails(
                title = subscriptionPeriodString,
                fullPrice = fullPriceSpannable,
                normalFullPrice = fullNormalPriceSpannable,
                price = priceInMonthsSpannable,
                afterIntroductoryPrice = afterIntroductoryPriceString,
                offerText = offerText,
                secondaryOfferText = secondaryOfferText,
                offerColor = backgroundColor,
                secondaryOfferColor = secondaryBackgroundColor,
                secondaryOfferTextColor = textColor,
                subscriptionOfferWidth = subscriptionOfferWidth,
                clickCallback = if (hide) {
                    null
                } else {
                    selectPlanCallback
                },
            )
        )
    }

    /**
     * The whole formatted price is bold; the optional period suffix and strikethrough are added
     * after it.
     */
    private fun getSubscriptionPriceSpannable(
        priceString: String?,
        priceMicros: Long,
        priceCurrencyCode: String,
        priceDivider: Int,
        subscriptionPeriod: SubscriptionPeriod,
        showSubscriptionPeriod: Boolean,
        shouldStrikeThrough: Boolean,
    ): SpannableStringBuilder {
        val subscriptionPriceString = SubscriptionUtil.getFormattedPricePerPeriod(
            priceString.orEmpty(),
            priceMicros,
            priceCurrencyCode,
            priceDivider,
        )
        val spannableStringBuilder = SpannableStringBuilder()
        val spannableString = SpannableString(subscriptionPriceString)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, 0)
        spannableStringBuilder.append(spannableString)

        if (showSubscriptionPeriod) {
            // The separator is a slash for Arabic and a backslash otherwise; quarterly periods use
            // the month plural with 3, while other periods use their own string resource.
            spannableStringBuilder.append(if (isArabic()) "/" else "\\")
            val subscriptionPeriodString = if (subscriptionPeriod == SubscriptionPeriod.QUARTERLY) {
                subscriptionView.getActivity().resources.getQuantityString(R.plurals.period_number_of_months, 3).format(3)
            } else {
                subscriptionView.getActivity().getString(subscriptionPeriod.periodId)
            }
            spannableStringBuilder.append(subscriptionPeriodString)
        }
        if (shouldStrikeThrough) {
            // The strikethrough covers the whole builder, period suffix included.
            spannableStringBuilder.setSpan(StrikethroughSpan(), 0, spannableStringBuilder.length, 0)
        }
        return spannableStringBuilder
    }

    /**
     * More than one month uses the plural months format with the count; a value of 1, or any
     * smaller value, uses the single-month string.
     */
    private fun getIntroductoryPeriodString(introductoryPricePeriod: Int): String {
        val resources: Resources = RenvoriaApplication.getAppContext().resources
        val pricePeriods: String = if (introductoryPricePeriod > 1) {
            val subscriptionPeriodsString = resources.getString(R.string.introductory_price_period_months)
            subscriptionPeriodsString.format(introductoryPricePeriod.toString())
        } else {
            resources.getString(R.string.introductory_price_period_one_month)
        }
        return pricePeriods
    }

    /**
     * Reads the period count from a period string; isIntroductory is passed through unchanged.
     */
    private fun getPeriodValue(
        period: String?,
        isIntroductory: Boolean,
    ): Int = getPeriodCount(period, isIntroductory)
}
