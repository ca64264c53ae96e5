/*
 * Builds the rows and the plan badge for a value-proposition page from an optional ValuePropData,
 * and logs the page view to analytics. load computes both results and publishes them through two
 * StateFlows for the view to observe. The rows come in a fixed order, with optional spacer rows
 * chosen by the mutable spacing field. spacing is read only inside load, so it must be set before
 * load is called. sendAnalyticsEvent does not depend on load; it reads the same data plus the
 * account's expected business unit.
 */
package no.ixbevan.renvoria.android.account.valueprop.views

import androidx.lifecycle.ViewModel
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropData
import no.ixbevan.renvoria.android.account.valueprop.views.items.DisclaimerItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.FooterItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.ImageItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.PerksBottomItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.PerksItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.PerksItemSpacer
import no.ixbevan.renvoria.android.account.valueprop.views.items.PerksTopItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.SpacerItem
import no.ixbevan.renvoria.android.account.valueprop.views.items.TitleItem
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.AdapterItem
import kotlinx.coroutines.flow.MutableStateFlow

class PricingValuePropViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    /**
     * Each constant holds dimension resource ids for spacer rows at the top and bottom of the
     * list, and null means no spacer row at that end. FULL_SCREEN pads both ends, while
     * INFO_BOTTOM_SHEET pads only the bottom.
     */
    enum class Spacing(val topSpacing: Int?, val bottomSpacing: Int?) {
        FULL_SCREEN(R.dimen.value_prop_recycler_top_spacing, R.dimen.value_prop_recycler_bottom_spacing),
        INFO_BOTTOM_SHEET(null, R.dimen.value_prop_recycler_sheet_bottom_spacing)
    }

    private val _productBadge = MutableStateFlow<SubscriptionPlanInfo?>(null)
    /**
     * Entries are nullable because the single-section helpers return null for a missing field, and
     * prepareItems adds those nulls without filtering them out.
     */
    private val _items = MutableStateFlow<List<AdapterItem?>>(emptyList())
    val productBadge: StateFlow<SubscriptionPlanInfo?> = _productBadge.asStateFlow()
    val items: StateFlow<List<AdapterItem?>> = _items.asStateFlow()
    /**
     * Changing this after load leaves the published items as they are until load runs again.
     */
    var spacing = Spacing.FULL_SCREEN

    /**
     * Each call replaces both published values, the badge first and then the items. With null data
     * the badge is still resolved, and the items hold only nulls and spacers.
     */
    fun load(data: ValuePropData?) {
        _productBadge.value = prepareProductBadge(data)
        _items.value = prepareItems(data)
    }

    private fun prepareItems(data: ValuePropData?): List<AdapterItem?> =
        mutableListOf<AdapterItem?>()
            .apply {
                // For example, with FULL_SCREEN and data that has only a title and two perks, the
                // result is: top spacer, TitleItem, null, null, PerksTopItem, PerksItem,
                // PerksItemSpacer, PerksItem, PerksBottomItem, null, null, bottom spacer, which is
                // 12 entries.
                spacing.topSpacing?.let { this += topSpacerItem(it) }
                this += titleItem(data)
                this += titleImageItem(data)
                this += subtitleItem(data)
                // This adds each perk row on its own, not the list as one entry. Empty or missing
                // perks add nothing, whereas each other missing section adds a null.
                this += perksItems(data)
                this += footerItem(data)
                this += disclaimerItem(data)
                spacing.bottomSpacing?.let { this += bottomSpacerItem(it) }
            }.toList()

    private fun prepareProductBadge(data: ValuePropData?): SubscriptionPlanInfo? {
        // The badge is the plan info of the product that upsellProduct resolves. When data is
        // null, feature, product and quantifier are all passed as null.
        val product = SubscriptionFlowData.upsellProduct(data?.feature, data?.product, data?.quantifier, subscriptionRepository)
        return subscriptionRepository.getSubscriptionDetails(product).subscriptionPlanInfo
    }

    private fun topSpacerItem(dimension: Int) = SpacerItem.withDimension(dimension)

    private fun bottomSpacerItem(dimension: Int) = SpacerItem.withDimension(dimension)

    private fun titleItem(data: ValuePropData?): AdapterItem? = data?.titleId?.let { TitleItem(it) }

    private fun titleImageItem(data: ValuePropData?): AdapterItem? = data?.titleImageId?.let { ImageItem(it) }

    private fun subtitleItem(data: ValuePropData?): AdapterItem? = data?.subtitleId?.let { TitleItem(it, TitleItem.Type.SUBTITLE) }

    private fun footerItem(data: ValuePropData?): AdapterItem? = data?.footerId?.let { FooterItem(it) }

    private fun disclaimerItem(data: ValuePropData?): AdapterItem? = data?.disclaimerId?.let { DisclaimerItem(it) }

    /**
     * Null or empty perks give an empty list. Otherwise n perks give 2n+1 rows: one top row, n
     * perk rows, n-1 spacers and one bottom row, so 3 perks give 7 rows.
     */
    private fun perksItems(data: ValuePropData?): List<AdapterItem> =
        data?.perks
            ?.run {
                if (isEmpty()) {
                    emptyList()
                } else {
                    mutableListOf<AdapterItem>().apply {
                        add(PerksTopItem())
                        // A spacer goes before every perk except the first, so spacers fall only
                        // between perks and never next to the top or bottom rows.
                        this@run.forEachIndexed { index, perk ->
                            if (index > 0) {
                                add(PerksItemSpacer())
                            }
                            add(PerksItem(perk.imageId, perk.descriptionId))
                        }
                        add(PerksBottomItem())
                    }
                }
            } ?: emptyList()

    /**
     * Sends one SHOW_VALUE_PROPOSITION_PAGE event. The position falls back to COMPARE_PLANS when
     * data or its position is null. In that case the product, feature and value-prop id values are
     * null.
     */
    fun sendAnalyticsEvent(data: ValuePropData?) {
        analytics.renvoriaEvent(
            Analytics.EventType.SHOW_VALUE_PROPOSITION_PAGE,
            mapOf(
                "position" to (data?.position ?: RenvoriaPosition.COMPARE_PLANS),
                "subscription_product" to data?.product?.productName,
                "subscription_feature" to data?.feature?.toString(),
                "subscription_store" to AppStore.getStore().storeName,
                "value_prop_id" to data?.analyticsId,
                "subscription_business_unit" to accountManager.expectedSubscriptionBusinessUnit
            )
        )
    }
}
