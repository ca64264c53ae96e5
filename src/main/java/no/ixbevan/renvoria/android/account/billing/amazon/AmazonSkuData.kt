/*
 * Presents an Amazon Product together with its matching plan model as SkuData. The SKU and price
 * string come from the product, and the period and trial lengths come from the plan model. The
 * currency code, price micros and introductory price fields are fixed as empty, zero or null.
 */
package no.ixbevan.renvoria.android.account.billing.amazon

import com.amazon.device.iap.model.Product
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel

class AmazonSkuData(private val details: Product, private val planModel: MobilePlanModel, private val limitedOffer: Boolean) : SkuData {
    override fun getSku(): String = details.sku
    override fun getPrice(): String = details.price
    override fun getSubscriptionPeriodDays(): Int = planModel.getPlanPeriodDays()
    override fun getSubscriptionPeriodMonths(): Int = planModel.getPlanPeriodMonths()
    override fun getFreeTrialPeriodDays(): Int = planModel.getTrialPeriodDays()
    override fun isLimitedOffer(): Boolean = limitedOffer
    override fun getPriceCurrencyCode(): String = ""
    override fun getPriceAmountMicros(): Long = 0L
    override fun getIntroductoryPrice(): String? = null
    override fun getIntroductoryPricePeriod(): String? = null
    override fun getIntroductoryPriceAmountMicros(): Long = 0L
    override fun getStoreCompanyName(): String = AppStore.AMAZON.companyName

    /**
     * Returns the wrapped Amazon Product itself, typed as Any.
     */
    override fun getDetails(): Any = details
}
