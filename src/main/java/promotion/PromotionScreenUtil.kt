/*
 * Decides whether a remotely configured promotion screen or banner may be shown and supplies its
 * styling, reading the resolved promotion model afresh on each call. shouldShowPromotionScreen
 * runs a gated sequence: non-blank id, not yet shown, valid model, then either FEATURE layout wins
 * outright or the offer must still be running and the user must be able to upgrade to the
 * configured Android plan. canOfferPromotionPlan reuses the same upgrade check without the id
 * gates. Shown state is a per-id boolean in UserPreferences, written by markPromotionShown and
 * read by isPromotionShown, so callers must mark an id for it to be suppressed later.
 */
package promotion

import androidx.annotation.ColorRes
import app.android.isNotBlank
import app.crashreporting.CrashReporter
import app.featureflags.CharacterData
import app.ui.resolveColorOrDefault
import com.renvoria.kids.R
import errors.ValidationException
import app.text.StringUtils
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenColorStyle
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenLayout
import kotlin.Pair
import timber.log.Timber

object PromotionScreenUtil {

    /**
     * Each rejecting branch logs, sets the same crash-report extra to false and leaves a
     * breadcrumb, so reports show which gate stopped the screen.
     */
    @JvmStatic
    fun shouldShowPromotionScreen(
            subscriptionRepository: SubscriptionRepository): Boolean {
        val data = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve()
        val id = data.id
        val layout = data.layout
        // Missing plan codes become an empty string, which canUpgradeToPromotionPlan later rejects
        // as blank.
        val planCode = data.planCodes?.androidPlan ?: ""

        CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen data=$data")
        if (id != null && !StringUtils.isBlank(id)) {
            // Checked before validation, so an already shown id returns false without reporting
            // invalid data.
            if (isPromotionShown(id)) {
                Timber.d("Promotion data is already shown")
                CrashReporter.setExtra("AND-12253.shouldShowPromoScreen", "false")
                CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen already shown")
                return false
            }
            if (!data.isValid()) {
                Timber.d("Promotion data is invalid")
                CrashReporter.setExtra("AND-12253.shouldShowPromoScreen", "false")
                CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen invalid data")
                CrashReporter.captureExceptionWithSampleRate(ValidationException(
                        "Invalid promotion data - $data"))
                return false
            }

            // FEATURE layout returns true here before the end-time and plan checks, so it needs no
            // purchasable plan.
            if (layout === MobilePromotionScreenLayout.FEATURE) {
                return true
            }

            if (isOfferEnded()) {
                Timber.d("Offer already ended")
                CrashReporter.setExtra("AND-12253.shouldShowPromoScreen", "false")
                CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen already ended")
                return false
            }

            Timber.d("All data is valid")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen all data valid")
            /*
            Check what plan can be offered and show promotion screen
             */
            val canUpgradeToPromotionPlan = canUpgradeToPromotionPlan(planCode,
                    subscriptionRepository)
            CrashReporter.setExtra("AND-12253.canUpgradeToPromoPlan", canUpgradeToPromotionPlan.toString())
            CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen canUpgrade=$canUpgradeToPromotionPlan")
            return canUpgradeToPromotionPlan
        }
        // Reached only when the id is null or blank; reported with low sampling.
        Timber.d("Invalid promotion id. Either null or empty")
        CrashReporter.setExtra("AND-12253.shouldShowPromoScreen", "false")
        CrashReporter.addBreadcrumb("PromotionScreenUtil.shouldShowPromotionScreen invalid id")
        CrashReporter.captureExceptionLowSample(
                ValidationException(
                        "Invalid promotion id. Either null or empty - $data"))
        return false
    }

    /**
     * Unlike shouldShowPromotionScreen, ignores the id and shown state; returns false for an ended
     * offer, FEATURE layout or blank plan code, otherwise the upgrade check decides.
     */
    @JvmStatic
    fun canOfferPromotionPlan(
            subscriptionRepository: SubscriptionRepository): Boolean {
        val data = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve()
        val layout = data.layout
        val planCode = data.planCodes?.androidPlan ?: ""

        return if (isOfferEnded() || layout === MobilePromotionScreenLayout.FEATURE || StringUtils.isBlank(
                        planCode)) {
            false
        } else canUpgradeToPromotionPlan(planCode, subscriptionRepository)
    }

    /**
     * <p>
     * This method checks whether the user can upgrade to that specific plan or not. If user can't then dont show
     * banner. If user can then show banner
     */
    private fun canUpgradeToPromotionPlan(planCode: String, repository: SubscriptionRepository): Boolean {
        if (StringUtils.isBlank(planCode)) {
            Timber.d("Plan code is blank")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan plan code blank")
            CrashReporter.captureExceptionLowSample(ValidationException("Plan code is blank"))
            return false
        }

        // Both the plan list and the standard SKU list must be loaded; when either is missing the
        // method returns false without capturing an exception, leaving the decision to a later
        // call.
        val subscriptionPlans = repository.getAllSubscriptionPlans()

        if (subscriptionPlans == null || subscriptionPlans.isEmpty() || repository.getStandardSkuDataList().isNullOrEmpty()) {
            Timber.d("Subscription information is not available. Postpone the promotion banner showing to next launch")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan subscription info not available")
            return false
        }

        val validSubscriptionDataList = repository.getSubscriptionDataList(planCode)
        if (validSubscriptionDataList == null || validSubscriptionDataList.isEmpty()) {
            Timber.d("Subscription data list is empty or null. No plan available to purchase")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan subscription data list not available")
            CrashReporter.captureExceptionLowSample(ValidationException(
                    "Subscription data list is empty or null. No plan available to purchase"))
            return false
        }

        // Only the first entry for the plan code is examined; any further entries are ignored.
        val subscriptionData = validSubscriptionDataList[0]

        if (!subscriptionData.isValid) {
            Timber.d("Invalid subscription data. Probably SKU data is null")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan invalid subscription data")
            CrashReporter.captureExceptionLowSample(ValidationException(
                    "Invalid subscription data. Probably SKU data is null"))
            return false
        }
        
        // Rejects users who can use neither the discount plan nor an intro price, but only when
        // the offer has an end time; without one, a plain plan passes on to the upgrade check.
        if (!subscriptionData.canUseDiscountPlan && !subscriptionData.hasIntroPrice &&
                CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve().offerEndTime != null) {
            Timber.e("User is not eligible for introductory price - ${subscriptionData.introPrice}")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan User is not eligible for introductory price - ${subscriptionData.introPrice}")
            CrashReporter.captureExceptionLowSample(ValidationException(
                    "User is not eligible for Introductory price offer - " + subscriptionData.planModel + " -- "
                    + subscriptionData.discountPlanModel))
            return false
        }
        
        // Prefers the discount plan model when usable and present, e.g. canUseDiscountPlan true
        // with a null discountPlanModel falls back to planModel.
        val planModelToUpgrade = if (subscriptionData.canUseDiscountPlan && subscriptionData.discountPlanModel != null)
            subscriptionData.discountPlanModel
        else
            subscriptionData.planModel

        // Final gate: the repository must allow an upgrade to the chosen model's product.
        if (!repository.canUserUpgradeToStandardSubscriptionPlan(planModelToUpgrade.getProduct())) {
            Timber.d("User cant upgrade to promotion plan")
            CrashReporter.addBreadcrumb("PromotionScreenUtil.canUpgradeToPromotionPlan User cant upgrade to promotion plan")
            CrashReporter.captureExceptionLowSample(
                    ValidationException(
                            "User cant upgrade to promotion plan"
                    )
            )
            return false
        }
        
        return true
    }

    /**
     * Returns the background image URL, or null when it is null or blank, paired with the
     * configured color resolved through the app context with purple2 as the fallback.
     */
    fun getBackground2(): Pair<String?, Int> {
        val background = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve().background?.image
        val color = RenvoriaApplication.getAppContext().resolveColorOrDefault(
                CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve().background?.color, R.color.purple2)
        return Pair(if (background != null && background.isNotBlank()) background else null, color)
    }

    /**
     * A null colorStyle falls back to DARK before its color is read.
     */
    fun getPromotionColor(): Int {
        val colorStyle = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve().colorStyle
                ?: MobilePromotionScreenColorStyle.DARK
        return colorStyle.color
    }

    @ColorRes
    fun getColorResource(): Int {
        // Only DARK maps to the translucent black resource; any other style, including null, gets
        // colorGray240, so a null style counts as non-dark here while getPromotionColor treats it
        // as DARK.
        val colorStyle = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve().colorStyle
        return if (colorStyle === MobilePromotionScreenColorStyle.DARK) R.color.transparentBlack40 else R.color.colorGray240
    }

    /**
     * The promotion id itself is the preference key; blank ids are not stored, so they can never
     * be marked shown.
     */
    fun markPromotionShown(id: String) {
        if (!StringUtils.isBlank(id)) {
            UserPreferences.putBoolean(id, true)
        }
    }

    fun isPromotionShown(id: String): Boolean {
        return UserPreferences.getBoolean(id)
    }

    /**
     * With no end time configured the offer never ends; with one, FEATURE layout counts as ended
     * outright.
     */
    fun isOfferEnded(): Boolean {
        val model = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve()
        if (model.offerEndTime != null) {
            if (model.layout === MobilePromotionScreenLayout.FEATURE) {
                return true
            }
            val endTime = model.getOfferEndTimeInMilliseconds()
            // A non-positive end time counts as ended, e.g. 0 returns true; otherwise it is ended
            // once the current epoch millis pass it.
            return endTime <= 0 || System.currentTimeMillis() > endTime
        }
        return false
    }
}
