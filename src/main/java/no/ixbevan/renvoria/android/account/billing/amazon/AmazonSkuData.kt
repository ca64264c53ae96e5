package no.ixbevan.renvoria.android.account.billing.amazon

import com.amazon.device.iap.model.Product
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel

/**
 * Adapts an Amazon Product to SkuData, taking period and trial lengths from the plan model because
 * the Amazon product data does not carry them here.
 */
class AmazonSkuData(val details: Product, private val planModel: MobilePlanModel, private val limitedOffer: Boolean) : SkuData {
    override val sku: String
        get() = details.sku
    override val price: String
        get() = details.price
    override val subscriptionPeriodDays: Int
        get() = planModel.planPeriodDays
    override val subscriptionPeriodMonths: Int
        get() = planModel.planPeriodMonths
    override val freeTrialPeriodDays: Int
        get() = planModel.trialPeriodDays
    override val isLimitedOffer: Boolean
        get() = limitedOffer
    /**
     * Amazon product data gives only a formatted price string, so the currency code is empty and
     * the micro amounts below are 0.
     */
    override val priceCurrencyCode: String
        get() = ""
    override val priceAmountMicros: Long
        get() = 0L
    /**
     * No introductory pricing is offered through this store, so these are null and 0.
     */
    override val introductoryPrice: String?
        get() = null
    override val introductoryPricePeriod: String?
        get() = null
    override val introductoryPriceAmountMicros: Long
        get() = 0L
    override val storeCompanyName: String
        get() = AppStore.AMAZON.companyName
}
