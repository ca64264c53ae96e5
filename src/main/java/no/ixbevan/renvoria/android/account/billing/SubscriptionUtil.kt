/*
 * Stateless helpers for subscription billing screens. They pair backend plan models
 * (MobilePlanModel, OneTimePurchaseModel) with Google SkuData by plan code or price point, build
 * the "feature included" text, rewrite store price strings with a recalculated amount, convert
 * micros and interval counts, and style prices as spans. Plan lists pass through the public
 * getSubscriptionDataList overloads, which filter the plans, into the private overload, which
 * attaches each plan's discount plan and SKUs. Price rewriting locates the digit run in the
 * store's price text and swaps it for the digit run of a freshly formatted amount.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import com.renvoria.kids.R

import app.api.isNotArabic

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import app.android.format2
import app.android.isNotBlank
import app.android.unboxOrZero

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.data.model.subscription.plan.PlanIntervalUnit
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel
import no.ixbevan.renvoria.android.restapi.models.OneTimePurchaseModel

import timber.log.Timber

object SubscriptionUtil {
    /**
     * Returns the index of the first digit character, or -1 when there is none. For example, "kr
     * 49,00" gives 3.
     */
    private fun firstDigit(str: String): Int {
        for (i in str.indices) {
            if (str[i].isDigit()) {
                return i
            }
        }
        return -1
    }

    /**
     * Several learning-app features share one string. Any unlisted feature yields null, which
     * makes getFeatureIncludedText return null.
     */
    private fun getFeatureStringResId(feature: Feature?): Int? {
        return when (feature) {
            Feature.FEEDBACK_BLOCK -> R.string.feature_open_ended
            Feature.GETTY_IMAGES_PREMIUM -> R.string.feature_image_library
            Feature.SLIDE_BLOCK -> R.string.feature_classic_slide
            Feature.SLIDE_BLOCK_LAYOUTS -> R.string.feature_advanced_slide
            Feature.SLIDE_BACKGROUND_COLOR -> R.string.feature_slide_bg_color
            Feature.POLL_BLOCK -> R.string.feature_poll
            Feature.JUMBLE_BLOCK -> R.string.feature_puzzle
            Feature.WORDCLOUD_BLOCK -> R.string.feature_word_cloud
            Feature.OPENENDED_BLOCK -> R.string.feature_type_answer
            Feature.IMAGE_REVEAL -> R.string.feature_image_reveal
            Feature.READ_ALOUD_MEDIA -> R.string.feature_audio_media
            Feature.RENVORIA_KIDS -> R.string.feature_renvoria_kids
            Feature.SLIDER_BLOCK -> R.string.feature_slider
            Feature.SCALE_BLOCK -> R.string.feature_scale
            Feature.NPS_SCALE_BLOCK -> R.string.feature_nps_scale
            Feature.BRAINSTORM_BLOCK -> R.string.feature_brainstorm
            Feature.MULTI_SELECT -> R.string.feature_multi_select
            Feature.ACCESS_TO_NUMBERS, Feature.ACCESS_TO_BIG_NUMBERS, Feature.ACCESS_TO_ALGEBRA5, Feature.ACCESS_TO_ALGEBRA12, Feature.ACCESS_TO_CHESS, Feature.ACCESS_TO_GEOMETRY, Feature.ACCESS_TO_READ -> R.string.feature_learning_apps
            Feature.DROP_PIN_BLOCK -> R.string.feature_drop_pin
            Feature.PIN_ANSWER_BLOCK -> R.string.feature_pin_answer
            Feature.MORE_THAN_FOUR_ANSWER -> R.string.feature_more_than_four_answers
            Feature.QUESTION_POINTS -> R.string.feature_change_points
            Feature.STUDENT_PASS -> R.string.feature_student_pass
            Feature.NEW_LIVE_GAME_MODES -> R.string.feature_game_experiences
            Feature.ADVANCE_STUDY_GOALS -> R.string.feature_study_goals
            Feature.ADVANCED_STUDY_MODES -> R.string.feature_advanced_study_modes
            Feature.QUICK_CREATE -> R.string.feature_ai_generator
            Feature.ACCELERATED_REWARD_SYSTEM -> R.string.feature_game_rewards
            Feature.RENLENIA_SOLO_PREMIUM_WORLD -> R.string.feature_renlenia_premium_world
            Feature.CUSTOM_APP_ICONS -> R.string.feature_app_icon
            else -> null
        }
    }

    /**
     * Returns null unless the price point id is non-blank and both lists have items. Otherwise a
     * Pair is always returned, and either half may be null. The purchase is the first one whose
     * pricePointId matches, ignoring case. The SKU is looked up by that purchase's
     * channelSubscriptionCode with exact equality.
     */
    fun getChannelSubscriptionData(pricePointId: String?, oneTimePurchaseModelList: List<OneTimePurchaseModel>?, googleSubscriptionsData: List<SkuData>?): Pair<OneTimePurchaseModel?, SkuData?>? {
        if (pricePointId == null || pricePointId.isBlank() || oneTimePurchaseModelList.isNullOrEmpty() || googleSubscriptionsData.isNullOrEmpty()) {
            return null
        }
        val channelSubscriptionSelected = oneTimePurchaseModelList.firstOrNull { oneTimePurchaseModel ->
            oneTimePurchaseModel.pricePointId?.equals(pricePointId, ignoreCase = true) ?: false
        }
        val sku = channelSubscriptionSelected?.channelSubscriptionCode
        val skuData = googleSubscriptionsData.firstOrNull { it.sku == sku }
        return Pair(channelSubscriptionSelected, skuData)
    }

    /**
     * Returns null when there is no feature or noFeatureSpecified is set. These three features
     * need a number in their text. Every other feature goes through getFeatureStringResId.
     */
    fun getFeatureIncludedText(resources: Resources, accountManager: AccountManager, subscriptionFlowData: SubscriptionFlowData?): Spanned? {
        if (subscriptionFlowData == null || subscriptionFlowData.feature == null || subscriptionFlowData.noFeatureSpecified) {
            return null
        }
        var feature: String? = null
        when (subscriptionFlowData.feature) {
            Feature.CREATE_CHALLENGE_PLAYER_LIMIT -> feature = resources.getString(R.string.feature_player_limit).format2(accountManager.accountPlayerLimit)
            Feature.THEME_PACKS -> {
                // A null count becomes 0, and that count picks the plural form as well as filling
                // it in.
                val themeCount = subscriptionFlowData.themePackOrSkinCount.unboxOrZero()
                feature = resources.getQuantityString(R.plurals.feature_theme_pack, themeCount).format2(themeCount)
            }
            Feature.SKIN_PACKS -> {
                val skinCount = subscriptionFlowData.themePackOrSkinCount.unboxOrZero()
                feature = resources.getQuantityString(R.plurals.feature_skin_pack, skinCount).format2(skinCount)
            }
            else -> {
                val resId = getFeatureStringResId(subscriptionFlowData.feature)
                if (resId != null) {
                    feature = resources.getString(resId)
                }
            }
        }
        // A null or blank feature text gives no result. Otherwise the text is placed into the
        // suffix resource and parsed as HTML, so that resource may carry markup.
        return if (feature.isNotBlank()) {
            val includedText = resources.getString(R.string.feature_included_suffix, feature)
            Html.fromHtml(includedText.format2())
        } else {
            null
        }
    }


    /**
     * Keeps the store's price text, including symbol and spacing, and replaces only the span from
     * its first to its last digit. For example, "NOK 49.00" would become "NOK 49" if the formatter
     * renders 49,000,000 micros with the digit run "49". The original text is returned whenever
     * either digit run is empty.
     */
    fun getFormattedPrice(price: String, priceAmountMicros: Long, currencyCode: String, minimumFractionDigits: Int = 0): String {
        val oldPriceDigitString = getPriceAmountString(price)
        if (oldPriceDigitString.isNullOrBlank()) {
            return price
        }
        // Locale.ROOT fixes the grouping and decimal symbols, so the new digit run may use
        // separators that differ from the store's localized text.
        val priceFormatter = NumberFormat.getCurrencyInstance(Locale.ROOT) as DecimalFormat
        priceFormatter.minimumFractionDigits = minimumFractionDigits
        // Currency.getInstance throws IllegalArgumentException for an unknown code. The price is
        // then left unchanged.
        try {
            priceFormatter.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
            return price
        }

        val priceAmount = getPrice(priceAmountMicros)
        val newPriceString = priceFormatter.format(priceAmount)

        val newPriceDigitString = getPriceAmountString(newPriceString)
        if (newPriceDigitString.isNullOrBlank()) {
            return price
        }
        // String.replace swaps every occurrence of the old digit run, not just the first.
        return price.replace(oldPriceDigitString, newPriceDigitString)
    }

    /**
     * Same as getFormattedPrice, except the amount is divided by intervalCount first. For example,
     * 120,000,000 micros over 12 gives 10.0. A count of 0 gives Infinity, whose formatted text has
     * no digits, so the original price is returned.
     */
    fun getFormattedPricePerPeriod(price: String, priceAmountMicros: Long, currencyCode: String, intervalCount: Int, minimumFractionDigits: Int = 0): String {
        val oldPriceDigitString = getPriceAmountString(price)
        if (oldPriceDigitString.isNullOrBlank()) {
            return price
        }
        val priceFormatter = NumberFormat.getCurrencyInstance(Locale.ROOT) as DecimalFormat
        priceFormatter.minimumFractionDigits = minimumFractionDigits
        try {
            priceFormatter.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
            return price
        }

        val priceAmount = getMonthlyPrice(priceAmountMicros, intervalCount)
        val newPriceString = priceFormatter.format(priceAmount)

        val newPriceDigitString = getPriceAmountString(newPriceString)
        if (newPriceDigitString.isNullOrBlank()) {
            return price
        }
        return price.replace(oldPriceDigitString, newPriceDigitString)
    }

    /**
     * Returns the inclusive substring from the first to the last digit, keeping inner separators.
     * For example, "$1,299.99 / yr" gives "1,299.99". Without digits, start is -1 and lastDigit
     * returns the length, so the check fails and "" is returned.
     */
    private fun getPriceAmountString(priceStr: String): String {
        if (priceStr.isBlank()) return ""
        val start = firstDigit(priceStr)
        var end = lastDigit(priceStr)

        var amount = ""
        if (start >= 0 && end < priceStr.length && start <= end) {
            try {
                amount = priceStr.substring(start, end + 1)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
        return amount
    }

    /**
     * Keeps plans of the given product in their original order. Each one gets its SKU from the
     * private getSkuData, which matches by substring, and no discount data. A null plan list gives
     * an empty list.
     */
    @JvmStatic
    fun getSubscriptionData(product: Product, mobilePlans: List<MobilePlanModel>?, googleSubscriptionsData: List<SkuData>?): List<SubscriptionData> {
        val subscriptionDataList = mutableListOf<SubscriptionData>()
        mobilePlans?.forEach { mobilePlan ->
            if (mobilePlan.getProduct() == product) {
                val skuData =  getSkuData(googleSubscriptionsData, mobilePlan.getPlanCode())
                val subscriptionData = SubscriptionData(planModel = mobilePlan, skuData = skuData, discountPlanModel = null, discountSkuData = null)
                subscriptionDataList.add(subscriptionData)
            }
        }
        return subscriptionDataList
    }

    /**
     * Returns null for a null or empty plan list or a blank plan code.
     */
    @JvmStatic
    fun getSubscriptionDataList(planCode: String?, mobilePlans: List<MobilePlanModel>?, discountMobilePlans: List<MobilePlanModel>?, googleSubscriptionsData: List<SkuData>?, discountSkuDataList: List<SkuData>?): List<SubscriptionData>? {
        if (mobilePlans.isNullOrEmpty() || planCode.isNullOrBlank()) {
            return null
        }

        val selectedMobilePlans = mutableListOf<MobilePlanModel>()

        mobilePlans.forEach { mobilePlan ->
            val isMatchingPlanCode = mobilePlan.getPlanCode().contentEquals(planCode)
            // The argument order means a plan is kept when its code occurs inside the sanitized
            // requested code. For example, a request for "x_q_v1" is sanitized to
            // "x_quarterly_v1", which keeps a plan coded "x_quarterly_v1".
            val isDiscountMobilePlan = isDiscountVersionOfPlan(mobilePlan.getPlanCode(), planCode)
            if (isMatchingPlanCode || isDiscountMobilePlan) {
                selectedMobilePlans.add(mobilePlan)
            }
        }
        // If no plan matched, the private overload returns null.
        return getSubscriptionDataList(selectedMobilePlans, discountMobilePlans, googleSubscriptionsData, discountSkuDataList)
    }

    /**
     * Returns null when the list is null or empty or no plan belongs to the product.
     */
    @JvmStatic
    fun getSubscriptionDataList(product: Product, mobilePlans: List<MobilePlanModel>?, discountMobilePlans: List<MobilePlanModel>?, googleSubscriptionsData: List<SkuData>?, discountSkuDataList: List<SkuData>?): List<SubscriptionData>? {
        if (mobilePlans.isNullOrEmpty()) {
            return null
        }

        val selectedMobilePlans = mutableListOf<MobilePlanModel>()

        mobilePlans.forEach { mobilePlan ->
            if (mobilePlan.getProduct() == product) {
                selectedMobilePlans.add(mobilePlan)
            }
        }
        return getSubscriptionDataList(selectedMobilePlans, discountMobilePlans, googleSubscriptionsData, discountSkuDataList)
    }

    /**
     * Produces one entry per plan, in input order. The discount plan is the first one whose
     * sanitized code contains this plan's code. The discount SKU must equal that discount plan's
     * code exactly. The regular SKU must equal the plan code exactly, unlike the substring match
     * in the private getSkuData.
     */
    private fun getSubscriptionDataList(mobilePlans: List<MobilePlanModel>, discountMobilePlans: List<MobilePlanModel>?, googleSubscriptionsData: List<SkuData>?, discountSkuDataList: List<SkuData>?): List<SubscriptionData>? {
        if (mobilePlans.isEmpty()) {
            return null
        }

        val subscriptionDataList = mutableListOf<SubscriptionData>()
        mobilePlans.forEach { mobilePlan ->
            val discountMobilePlan = discountMobilePlans?.find { discountMobilePlan ->
                isDiscountVersionOfPlan(mobilePlan.getPlanCode(), discountMobilePlan.getPlanCode())
            }
            val discountSkuData = discountSkuDataList?.find { discountSkuData -> discountSkuData.sku.contentEquals(discountMobilePlan?.getPlanCode()) }

            val skuData = googleSubscriptionsData?.find { skuData ->
                skuData.sku.contentEquals(mobilePlan.getPlanCode())
            }

            val subscriptionData = SubscriptionData(planModel = mobilePlan, skuData = skuData, discountPlanModel = discountMobilePlan, discountSkuData = discountSkuData)
            subscriptionDataList.add(subscriptionData)
        }
        return subscriptionDataList
    }

    /**
     * Converts micros to whole currency units, then spreads them over the interval. For example,
     * 59,990,000 over 3 gives about 19.9967. Because this is Double division, 0 gives Infinity
     * rather than throwing.
     */
    fun getMonthlyPrice(priceAmountMicros: Long, repeatInterval: Int): Double {
        return priceAmountMicros.toDouble() / 1000 / 1000.0 / repeatInterval
    }

    /**
     * Treats a month as 30 days. A null count or an unknown unit gives 0. For example, 3 MONTHS
     * gives 90.
     */
    fun getPeriodDays(period: PlanIntervalUnit?, intervalCount: Int?) = when (period) {
        PlanIntervalUnit.MONTHS -> (intervalCount ?: 0) * 30
        PlanIntervalUnit.WEEKS -> (intervalCount ?: 0) * 7
        PlanIntervalUnit.DAYS -> (intervalCount ?: 0)
        else -> 0
    }

    /**
     * Uses integer division, which truncates. For example, 6 WEEKS gives 1, 45 DAYS gives 1, and
     * 29 DAYS gives 0.
     */
    fun getPeriodMonths(period: PlanIntervalUnit?, intervalCount: Int?) = when (period) {
        PlanIntervalUnit.MONTHS -> (intervalCount ?: 0)
        PlanIntervalUnit.WEEKS -> (intervalCount ?: 0) / 4
        PlanIntervalUnit.DAYS -> (intervalCount ?: 0) / 30
        else -> 0
    }

    fun getPrice(priceAmountMicros: Long): Double {
        return priceAmountMicros.toDouble() / 1000 / 1000.0
    }

    /**
     * There are 10,000 micros per cent, and the remainder is dropped. For example, 4,990,000 gives
     * 499.
     */
    fun getPriceInCents(priceAmountMicros: Long): Int {
        return (priceAmountMicros/10000).toInt()
    }

    fun getSubscriptionPriceSpannable(context: Context, formattedPrice: String, period: SubscriptionPeriod, includeStrikeThrough: Boolean, includePeriod: Boolean = true, isBold: Boolean = true): SpannableStringBuilder {
        val priceSpannable = SpannableStringBuilder()
        val spannableString = SpannableString(formattedPrice)
        priceSpannable.append(spannableString)
        if (isBold) {
            // Bold is set before the period is appended, so it covers only the price.
            priceSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, 0)
        }
        if (includePeriod) {
            // Arabic text uses a backslash as the separator.
            val separator = if (isNotArabic()) "/" else "\\"
            priceSpannable.append(separator).append(context.getString(period.periodId))
        }
        if (includeStrikeThrough) {
            // The strikethrough is applied after the period is appended, so it spans both the
            // price and the period.
            priceSpannable.setSpan(StrikethroughSpan(), 0, priceSpannable.length, 0)
        }
        return priceSpannable
    }

    /**
     * Matches when the plan code contains the SKU id, so the first SKU in list order that is a
     * substring wins. A null plan code matches nothing.
     */
    private fun getSkuData(googleSubscriptionsData: List<SkuData>?, planCode: String?): SkuData? {
        googleSubscriptionsData?.forEach { skuData ->
            if (planCode?.contains(skuData.sku) == true) {
                return skuData
            }
        }
        return null
    }

    /**
     * Exact match across all subscription types. A null list is treated as empty.
     */
    fun getSkuData(subscriptionRepository: SubscriptionRepository, planCode: String): SkuData? {
        return (subscriptionRepository.getSkuDataList(SubscriptionType.ALL) ?: emptyList()).firstOrNull { it.sku == planCode }
    }

    @JvmStatic
    fun isDiscountVersionOfPlan(planCode: String, discountPlanCode: String): Boolean = sanitizePlanCode(discountPlanCode).contains(planCode)

    /**
     * Returns the length, not -1, when no digit exists. This fails the end < length check in
     * getPriceAmountString.
     */
    private fun lastDigit(str: String): Int {
        for (i in str.indices.reversed()) {
            if (str[i].isDigit()) {
                return i
            }
        }
        return str.length
    }

    /**
     * Only the first matching rule applies, and it replaces every occurrence. Both rewrites are
     * idempotent: "quarterly_v1" does not contain "q_v1", and the "buynow" form does not contain
     * the shorter code.
     */
    @JvmStatic
    fun sanitizePlanCode(planCode: String): String {
        if (planCode.contains("q_v1")) {
            return planCode.replace("q_v1", "quarterly_v1")
        } else if (planCode.contains("android_starter_business_annual_v1_d")) {
            return planCode.replace("android_starter_business_annual_v1_d", "android_starter_business_annual_buynow_v1_d")
        }
        return planCode
    }
}
