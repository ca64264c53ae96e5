/*
 * Derives analytics properties, per-day and per-month price figures, discount percentages and
 * localized price and period strings from a SkuData's micro-unit prices and period fields. Price
 * conversion and formatting go to SubscriptionUtil, while the string helpers read resources
 * through the RenvoriaApplication instance, so they need the application to be running. Period
 * strings are parsed by getPeriodCount, which the monthly introductory-price helpers rely on.
 */
package no.ixbevan.renvoria.android.account.billing

import com.renvoria.kids.R
import app.android.format2
import app.android.isNotBlank
import kotlin.math.roundToInt
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel

/**
 * The trial flag is stored as the text "True" or "False" rather than a Boolean.
 */
fun SkuData.getAnalyticsProperties(): HashMap<String, Any?> {
    return hashMapOf(
        "subscription_interval" to getFormattedAnalyticsPeriod(),
        "trial" to if (hasTrial()) "True" else "False"
    )
}

/**
 * A period of zero or fewer days maps to null.
 */
private fun SkuData.getFormattedAnalyticsPeriod(): String? {
    return when {
        // The boundaries fall to the lower bucket: 180 days gives "monthly" and 14 gives "weekly",
        // while 365, 30 and 7 give "annually", "monthly" and "weekly".
        subscriptionPeriodDays > 180 -> "annually"
        subscriptionPeriodDays > 14 -> "monthly"
        subscriptionPeriodDays > 3 -> "weekly"
        subscriptionPeriodDays > 0 -> "daily"
        else -> null
    }
}

/**
 * A null skuData yields false, because the null-safe chain never equals true.
 */
fun hasIntroductoryPrice(skuData: SkuData?) =
    skuData?.introductoryPriceAmountMicros?.let { it > 0 } == true && skuData.introductoryPricePeriod.isNotBlank()

fun SkuData.getIntroductoryPriceWithCurrency() =
        if (introductoryPriceAmountMicros > 0) {
            getPriceWithCurrency(introductoryPriceAmountMicros)
        } else null

fun SkuData.getIntroductoryPrice(): Double = SubscriptionUtil.getPrice(introductoryPriceAmountMicros)

fun SkuData.getPriceWithCurrency(priceAmount: Long = priceAmountMicros): String {
    return SubscriptionUtil.getFormattedPrice(price, priceAmount, priceCurrencyCode)
}

fun SkuData.getPriceCutString(comparisonSku: SkuData?): String? {
    if (comparisonSku == null) return null

    // Each price is converted to currency units per day. For example, a comparison of 9.99 for 30
    // days is about 0.333 per day, and 59.99 for 365 days is about 0.164, which gives 51 percent.
    val priceMonthPerDayComparison = comparisonSku.priceAmountMicros / 1_000.0 / 1_000.0 / comparisonSku.subscriptionPeriodDays
    val priceMonthPerDayNormal = priceAmountMicros / 1_000.0 / 1_000.0 / subscriptionPeriodDays
    return if (priceMonthPerDayComparison > priceMonthPerDayNormal) {
        val percent = getRoundedOfferPercent(priceMonthPerDayComparison, priceMonthPerDayNormal)
        RenvoriaApplication.getInstance().resources.getString(R.string.price_cut_percent).format2(percent)
    } else null
}

fun SkuData.getPriceCutStringIntroductoryOffer(): String? {
    if (!hasIntroductoryPrice(this)) return null

    // The full regular price is compared with the introductory amount, without dividing either by
    // its period.
    val priceMonthPerDayComparison = priceAmountMicros / 1_000.0 / 1_000.0
    val priceMonthPerDayNormal = introductoryPriceAmountMicros / 1_000.0 / 1_000.0
    return if (priceMonthPerDayComparison > priceMonthPerDayNormal) {
        val percent = getRoundedOfferPercent(priceMonthPerDayComparison, priceMonthPerDayNormal).toString()
        RenvoriaApplication.getInstance().resources.getString(R.string.price_cut_percent_introductory_price, percent)
    } else null
}

// Takes sale price and gives percentage difference vs a comparisonPrice
fun getRoundedOfferPercent(comparisonPrice: Double, salesPrice: Double): Int {
    // For example, 10.0 against 7.5 gives (1 - 0.75) * 100 = 25.
    val percentOff = (1f - (salesPrice / comparisonPrice)) * 100f
    return percentOff.roundToInt()
}

/**
 * A plan whose code matches but whose getProduct is null falls through to the enum search, which
 * takes the first Product whose productName appears inside the sku.
 */
fun SkuData.getProduct(mobilePlans: List<MobilePlanModel>): Product {
    // Try to find a match in plans
    mobilePlans.firstOrNull { it.getPlanCode() == sku }?.getProduct()?.let { return it }

    // If we can't find a match in plans we try to find a match in Product enum
    return Product.values().find { sku.contains(it.productName) }
        ?: Product.BASIC
}

private fun SkuData.hasMonthlyIntroductoryPrice() = getMonthlyIntroductoryPriceMicros()?.let { it > 0 } == true

/**
 * For example, "P3M" with 2_970_000 micros gives 990_000 per month. Weekly periods count as 0
 * months, so they give null, and integer division truncates.
 */
fun SkuData.getMonthlyIntroductoryPriceMicros(): Long? {
    val months = introductoryPricePeriod.getMonths()
    return if (months > 0 && introductoryPriceAmountMicros > 0) {
        introductoryPriceAmountMicros / months
    } else {
        null
    }
}

fun SkuData.getMonthlyNormalPriceMicros(): Long {
    return if (subscriptionPeriodMonths > 0) priceAmountMicros / subscriptionPeriodMonths else 0
}

/**
 * The introductory monthly price is preferred when it exists.
 */
fun SkuData.getMonthlyPriceMicros() = getMonthlyIntroductoryPriceMicros() ?: getMonthlyNormalPriceMicros()

fun SkuData.getPrice(): Double = SubscriptionUtil.getPrice(priceAmountMicros)

fun SkuData.getPriceMicros(): Long {
    // The introductory amount wins whenever it is positive, whatever its period.
    return if (introductoryPriceAmountMicros > 0) introductoryPriceAmountMicros else priceAmountMicros
}

fun SkuData.getMonthlyPrice(months: Int): Double = SubscriptionUtil.getMonthlyPrice(priceAmountMicros, months)

fun SkuData.getMonthlySubscriptionPriceWithCurrency(): String {
    return SubscriptionUtil.getFormattedPricePerPeriod(price, priceAmountMicros, priceCurrencyCode, subscriptionPeriodMonths)
}

fun SkuData.getSubscriptionPeriodString(): String {
    return RenvoriaApplication.getInstance().resources.getQuantityString(
        R.plurals.period_number_of_months,
        subscriptionPeriodMonths
    ).format2(subscriptionPeriodMonths)
}

fun String?.getMonths(): Int = getPeriodCount(this, false)

// Reads a period such as "P3M" as a count of months, or of days when inDays is set; -1 if too short
fun getPeriodCount(period: String?, inDays: Boolean): Int {
    // "P1Y" gives 12 months or 365 days, and "P2W" gives 0 months or 14 days. An unknown suffix
    // keeps the raw number, and non-digits between the first and last characters make toInt throw.
    if (period == null || period.length < 3) return -1
    var count = period.substring(1, period.length - 1).toInt()
    when (period[period.length - 1]) {
        'W' -> count = if (inDays) count * 7 else 0
        'M' -> if (inDays) count *= 30
        'Y' -> count = if (inDays) count * 365 else count * 12
    }
    return count
}
