/*
 * Adapts a Play Billing ProductDetails to the SkuData interface. One-time products read their
 * price from the one-time purchase offer, and subscriptions read it from their first subscription
 * offer. That offer's pricing phases are sorted once, at construction, into three cached fields: a
 * zero-priced trial phase, an endlessly recurring normal phase and a finitely recurring intro
 * phase. Each getter reads from those fields. A missing phase yields null, an empty string or zero
 * instead of an exception.
 */
package no.ixbevan.renvoria.android.account.billing.playstore

import com.android.billingclient.api.ProductDetails
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.account.billing.getMonths
import no.ixbevan.renvoria.android.account.billing.getPeriodCount
import no.ixbevan.renvoria.android.common.AppStore

class PlayStoreProductData(private val details: ProductDetails, private val limitedOffer: Boolean) : SkuData {

    override fun isLimitedOffer(): Boolean = limitedOffer

    private val storeCompanyName = AppStore.PLAYSTORE.companyName

    /**
     * "subs" is the Play Billing product type for subscriptions; any other type takes the one-time
     * purchase branch in the price getters.
     */
    private val isSubscription = details.productType == "subs"
    /**
     * Only the first offer is used; a product with no subscription offers leaves all three phase
     * fields null.
     */
    private val subscriptionOffer: ProductDetails.SubscriptionOfferDetails? =
        details.subscriptionOfferDetails?.firstOrNull()

    // Free trial phase: the phase priced at zero
    private val trialPricingPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList?.find {
        it.priceAmountMicros == 0L
    }
    /**
     * The base recurring price: non-zero and with no end; find keeps the first match, so any later
     * qualifying phase is ignored.
     */
    private val normalPricingPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList?.find {
        it.priceAmountMicros != 0L && it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
    }
    /**
     * A discounted phase that lasts a fixed number of cycles, for example three months at a
     * reduced price before the normal phase starts.
     */
    private val introPricingPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList?.find {
        it.priceAmountMicros != 0L && it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
    }

    private val offerToken: String? = subscriptionOffer?.offerToken

    fun getOfferToken(): String? {
        return offerToken
    }

    override fun getDetails(): Any = details

    override fun getSubscriptionPeriodDays(): Int {
        return getPeriodCount(normalPricingPhase?.billingPeriod, true)
    }

    override fun getFreeTrialPeriodDays(): Int {
        return getPeriodCount(trialPricingPhase?.billingPeriod, true)
    }

    override fun getIntroductoryPrice(): String? {
        return introPricingPhase?.formattedPrice
    }

    override fun getIntroductoryPriceAmountMicros(): Long {
        // Zero stands for "no intro phase", which is also what a one-time product gets.
        return introPricingPhase?.priceAmountMicros ?: 0
    }

    override fun getIntroductoryPricePeriod(): String? {
        return introPricingPhase?.billingPeriod
    }

    /**
     * Returns an empty string when no matching price exists, for example a subscription whose
     * first offer has no endlessly recurring paid phase.
     */
    override fun getPrice(): String {
        return if (isSubscription) {
            normalPricingPhase?.formattedPrice ?: ""
        } else {
            details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        }
    }

    override fun getPriceAmountMicros(): Long {
        return if (isSubscription) {
            normalPricingPhase?.priceAmountMicros ?: 0
        } else {
            details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0
        }
    }

    override fun getPriceCurrencyCode(): String {
        return if (isSubscription) {
            normalPricingPhase?.priceCurrencyCode ?: ""
        } else {
            details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
        }
    }

    override fun getSku(): String {
        return details.productId
    }

    override fun getStoreCompanyName(): String {
        return storeCompanyName
    }

    override fun getSubscriptionPeriodMonths(): Int {
        return normalPricingPhase?.billingPeriod.getMonths()
    }
}
