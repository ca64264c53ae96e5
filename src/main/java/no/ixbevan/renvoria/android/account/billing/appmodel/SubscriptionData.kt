/*
 * Pairs a regular plan and its store SKU with an optional discount plan and SKU, and derives the
 * prices, periods, trial and bundle facts shown for a purchase. Most getters first ask
 * canUseDiscountPlan. It accepts the discount pair only when both SKUs exist, the discount costs
 * fewer micros, both plans report the same product and both periods match. Otherwise the regular
 * pair is used. When there is no discount SKU, the regular SKU's introductory price is treated as
 * the discount instead.
 */
package no.ixbevan.renvoria.android.account.billing.appmodel

import app.android.orFalse
import app.android.unboxOrZero
import app.crashreporting.CrashReporter
import app.device.WrapperException
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.account.billing.SubscriptionUtil
import no.ixbevan.renvoria.android.account.billing.getIntroductoryPrice
import no.ixbevan.renvoria.android.account.billing.getIntroductoryPriceWithCurrency
import no.ixbevan.renvoria.android.account.billing.getMonthlyIntroductoryPriceMicros
import no.ixbevan.renvoria.android.account.billing.getMonthlyPriceMicros
import no.ixbevan.renvoria.android.account.billing.getMonthlySubscriptionPriceWithCurrency
import no.ixbevan.renvoria.android.account.billing.getPrice
import no.ixbevan.renvoria.android.account.billing.getPriceWithCurrency
import no.ixbevan.renvoria.android.account.billing.hasIntroductoryPrice
import no.ixbevan.renvoria.android.data.model.subscription.plan.MobilePlanSubscriptionBundleModel
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel
import timber.log.Timber

data class SubscriptionData(
    val planModel: MobilePlanModel,
    val skuData: SkuData?,
    val discountPlanModel: MobilePlanModel?,
    val discountSkuData: SkuData?
) {
    /**
     * Prefers the discount SKU whenever one exists, without the canUseDiscountPlan checks the
     * getters apply.
     */
    val purchaseSkuData: SkuData? = discountSkuData ?: skuData
    val normalPrice: Double? = skuData?.let { SubscriptionUtil.getPrice(it.priceAmountMicros) }
    val normalPriceString: String = skuData?.price.orEmpty()
    val normalPriceMicros = skuData?.priceAmountMicros.unboxOrZero()

    // The discounted SKU's period takes precedence over the regular one
    val subscriptionPeriodMonths =
        if (discountSkuData != null) {
            discountSkuData.subscriptionPeriodMonths
        } else {
            skuData?.subscriptionPeriodMonths.unboxOrZero()
        }

    /**
     * Chooses the plan that would actually be sold, so bundle lookups follow the same choice as
     * the prices.
     */
    private val planModelToSell
        get() = if (canUseDiscountPlan) discountPlanModel else planModel

    fun getSubscriptionBundle(bundleId: String): MobilePlanSubscriptionBundleModel? {
        return if (hasBundle()) {
            // Returns the first bundle whose inventory ids include bundleId, or null if the plan
            // has no bundles or none matches.
            planModelToSell?.subscriptionBundles?.firstOrNull {
                it.inventoryItemIds?.contains(bundleId).orFalse()
            }
        } else {
            null
        }
    }

    fun hasBundle(): Boolean {
        return planModelToSell?.let {
            // Bundles count only on annual plans whose bundle is valid.
            it.isAnnualPlan() && it.isBundleValid()
        } ?: false
    }

    fun hasPlanCodeAvailable(planCode: String): Boolean {
        // A code that matches the discount plan is accepted only if SubscriptionUtil links it to
        // the regular plan code. Any other code must equal the regular plan code exactly.
        return if (discountPlanModel?.getPlanCode()?.contentEquals(planCode).orFalse()) {
            SubscriptionUtil.isDiscountVersionOfPlan(planModel.getPlanCode(), planCode)
        } else {
            planModel.getPlanCode().contentEquals(planCode)
        }
    }

    fun getBuyMonthlyPriceMicros(): Long? {
        return if (canUseDiscountPlan) {
            discountSkuData?.getMonthlyPriceMicros()
        } else {
            skuData?.getMonthlyPriceMicros()
        }
    }

    fun getBuyMonthlyPrice(): Double {
        return SubscriptionUtil.getPrice(getBuyMonthlyPriceMicros().unboxOrZero())
    }

    /**
     * Not gated on canUseDiscountPlan: the discount SKU's price wins if present, otherwise the
     * regular SKU's introductory price is used.
     */
    fun getDiscountPriceWithCurrency(): String? {
        return discountSkuData?.getPriceWithCurrency()
            ?: skuData?.getIntroductoryPriceWithCurrency()
    }

    fun getNormalMonthlyPriceWithCurrency(): String? {
        return skuData?.getMonthlySubscriptionPriceWithCurrency()
    }

    fun getDiscountedMonthlyPriceWithCurrency(): String? {
        return discountSkuData?.getMonthlySubscriptionPriceWithCurrency()
            ?: if (hasIntroPrice) {
                // The monthly introductory micros are formatted through the regular SKU, so the
                // same SKU supplies both the amount and its currency.
                skuData?.getMonthlyIntroductoryPriceMicros()?.let { skuData.getPriceWithCurrency(it) }
            } else {
                null
            }
    }

    fun getNormalPriceWithCurrency(): String? {
        return skuData?.getPriceWithCurrency()
    }

    fun getFreeTrialDays(): Int {
        // Trial days follow the same SKU choice as the buy price.
        return if (canUseDiscountPlan) {
            discountSkuData?.freeTrialPeriodDays
        } else {
            skuData?.freeTrialPeriodDays
        }.unboxOrZero()
    }

    val hasAnyDiscount: Boolean
        get() = canUseDiscountPlan || hasIntroPrice

    val hasFreeTrial: Boolean
        get() = if (canUseDiscountPlan) {
            discountSkuData?.hasTrial()
        } else {
            skuData?.hasTrial()
        }.orFalse()

    val hasIntroPrice: Boolean
        get() = discountSkuData == null && hasIntroductoryPrice(skuData)

    val canUseDiscountPlan: Boolean
        get() {
            if (skuData == null || discountSkuData == null) {
                return false
            }
            // All three checks must pass. For example, regular 120,000,000 micros for 12 months
            // and discount 90,000,000 for 12 months on the same product gives true. A 1-month
            // discount SKU gives false.
            val isDiscountCheaper = discountSkuData.priceAmountMicros < skuData.priceAmountMicros
            val isPlanCodeAppropriate = planModel.getProduct() == discountPlanModel?.getProduct()
            val isMonthPeriodAppropriate =
                skuData.subscriptionPeriodMonths == discountSkuData.subscriptionPeriodMonths
            return isDiscountCheaper && isPlanCodeAppropriate && isMonthPeriodAppropriate
        }

    val discountPercentage: Int?
        get() {
            try {
                val discountPrice = discountPrice
                val normalPrice = normalPrice
                // Returns null for missing or non-positive prices, and when the discount is
                // dearer, so the division below never has a zero divisor.
                if (discountPrice == null || discountPrice <= 0 || normalPrice == null || normalPrice <= 0 || discountPrice > normalPrice) {
                    return null
                }
                // For example, discount 2.0 and normal 3.0 give 2/3*100 = 66.67, then 100 - 66.67
                // = 33.33, which toInt truncates to 33.
                return (100 - (discountPrice / normalPrice * 100)).toInt()
            } catch (e: Exception) {
                Timber.d(e)
                // Any failure is logged and reported, and the getter then returns null.
                CrashReporter.captureExceptionLowSample(WrapperException(e))
            }
            return null
        }

    val discountPrice: Double?
        get() {
            // Like getDiscountPriceWithCurrency, this ignores canUseDiscountPlan, so
            // discountPercentage can compare against an unsold discount SKU.
            return if (discountSkuData != null) {
                SubscriptionUtil.getPrice(discountSkuData.priceAmountMicros)
            } else if (skuData != null) SubscriptionUtil.getPrice(skuData.introductoryPriceAmountMicros) else null
        }

    fun getDiscountPriceMicros(): Long {
        return discountSkuData?.priceAmountMicros
            ?: skuData?.introductoryPriceAmountMicros.unboxOrZero()
    }

    val discountPriceString: String
        get() {
            return discountSkuData?.price
                ?: skuData?.introductoryPrice.orEmpty()
        }

    val isValid: Boolean
        get() = skuData != null && skuData.sku.contentEquals(planModel.getPlanCode())

    val isAnnualPlan: Boolean
        get() = if (canUseDiscountPlan) discountPlanModel?.isAnnualPlan().orFalse() else planModel.isAnnualPlan()

    val isAnnualSubscription: Boolean
        get() = skuData?.isAnnualSubscriptionPeriod.orFalse()

    val isLimitedOffer: Boolean
        get() = discountSkuData?.isLimitedOffer ?: skuData?.isLimitedOffer.orFalse()

    val introPrice: String?
        get() = if (hasIntroPrice) skuData?.introductoryPrice else null

    val introPriceMicros: Long?
        get() = if (hasIntroPrice) skuData?.introductoryPriceAmountMicros else null

    val introPricePeriod: String?
        get() = if (hasIntroPrice) skuData?.introductoryPricePeriod else null
}
