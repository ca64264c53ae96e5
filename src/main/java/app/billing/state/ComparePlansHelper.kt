/*
 * Singleton that chooses which compare-plans design to open and starts that screen. It reads
 * products from a repository that setup must store first; until then getAvailableProducts returns
 * an empty list and launches fall back to DEFAULT. The design choice is made fresh on every launch
 * from the current product list.
 */
package app.billing.state

import android.app.Activity
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository

object ComparePlansHelper {
    /**
     * Shared by all callers; stays null until setup is called, and every lookup below tolerates
     * that null.
     */
    private var repository: SubscriptionRepository? = null

    /**
     * Basic is skipped, so only a paid product whose details set isUsingNewCompareDesign to true
     * turns the new design on; an empty list gives false.
     */
    private fun hasNewCompareDesign(value: List<Product>): Boolean {
        return value.filterNot { it == Product.BASIC }
            .map { repository?.getSubscriptionProduct(it) }
            .any { it?.details?.isUsingNewCompareDesign == true }
    }

    @JvmStatic
    fun launch(activity: Activity, flowData: SubscriptionFlowData) {
        activity.startActivity(
            ComparePlansActivity.createIntent(
                activity,
                flowData,
                if (shouldUseNewDesign()) ComparePlansActivity.DesignType.NEW_DESIGN else ComparePlansActivity.DesignType.DEFAULT
            )
        )
    }

    @JvmStatic
    fun launchWithProduct(
        activity: Activity,
        product: Product?,
        source: String? = null,
        targetProduct: Product? = null
    ) {
        // A null source becomes an empty string, and targetProduct is stored as currentProduct,
        // not as product.
        val data = SubscriptionFlowData(source ?: "", product, currentProduct = targetProduct)
        launch(activity, data)
    }

    // Available products sorted by ordinal, led by the active legacy product or Basic when there is none
    fun getAvailableProducts(): List<Product> {
        return repository?.subscriptionProductsAvailable
            ?.sortedBy { it.ordinal }
            ?.toMutableList()
            ?.let { products ->
                repository?.activeLegacyProduct?.let { products.add(0, it) }
                    ?: products.add(0, Product.BASIC)
                products.filterNotNull()
            } ?: emptyList()
    }

    fun shouldUseNewDesign(): Boolean = hasNewCompareDesign(getAvailableProducts())

    fun setup(repository: SubscriptionRepository?) {
        this.repository = repository
    }
}
