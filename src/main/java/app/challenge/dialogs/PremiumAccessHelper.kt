/*
 * Turns ownership and price data into the tags and button labels shown for premium content.
 * configure must run first, because the access and price lookups read both lateinit dependencies
 * and throw if they are unset. Tags and button texts both test access through the account manager.
 * When no access exists, they fall back to a price label from the subscription repository or a
 * generic purchase string.
 */
package app.challenge.dialogs

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.getPriceWithCurrency
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.data.model.InventoryItemData

object PremiumAccessHelper {

    lateinit var accountManager: AccountManager
    lateinit var subscriptionRepository: SubscriptionRepository

    fun configure(accountManager: AccountManager, subscriptionRepository: SubscriptionRepository) {
        this.accountManager = accountManager
        this.subscriptionRepository = subscriptionRepository
    }

    /**
     * Passes no fallback and showPrice false, so the result is never a price.
     */
    fun getTagForItems(purchases: List<String>?): String {
        return getPurchaseTag(purchases)
    }

    fun getPurchaseTag(
        purchases: List<String>?,
        fallback: String? = null,
        showPrice: Boolean = false
    ): String {
        // Takes the first PremiumProductType, in declaration order, whose id is among the
        // purchases; a null list matches none.
        val premiumProduct = PremiumProductType.values().firstOrNull {
            purchases?.contains(it.id) == true
        }
        return if (purchases != null) {
            if (premiumProduct != null) {
                RenvoriaApplication.getInstance().getString(premiumProduct.shortProductName)
            } else {
                if (accountManager.canAccessContentWithInventoryItemIds(purchases)) {
                    RenvoriaApplication.getInstance().getString(R.string.premium_content_purchased_tag)
                } else {
                    // A price is shown only when requested and a fallback price point id exists;
                    // otherwise the generic purchase tag is used.
                    if (showPrice && fallback != null) {
                        getPriceLabel(fallback)
                    } else {
                        RenvoriaApplication.getInstance()
                            .getString(R.string.premium_content_purchase_tag)
                    }
                }
            }
        } else {
            ""
        }
    }

    fun getPriceLabelForItem(inventoryItem: InventoryItemData): String {
        return getPriceLabel(inventoryItem.getPricePointIdString())
    }

    private fun getPriceLabel(pricePointId: String): String {
        // A missing product, sku data or price falls back to the generic purchase tag, so the
        // result is never null.
        return subscriptionRepository.getProductForPricePointId(pricePointId)?.skuData?.getPriceWithCurrency()
            ?: RenvoriaApplication.getInstance().getString(R.string.premium_content_purchase_tag)
    }

    fun canAccessItem(inventoryItemId: String?): Boolean {
        return accountManager.canAccessContentWithInventoryItemId(inventoryItemId)
    }

    fun canAccessItems(inventoryItemIds: List<String>): Boolean {
        return accountManager.canAccessContentWithInventoryItemIds(inventoryItemIds)
    }

    fun getButtonText(
        inventoryItemIds: List<String>,
        pricePointId: String?,
        isPriceVisible: Boolean,
        loggedIn: Boolean
    ): String {
        val hasAccess = accountManager.canAccessContentWithInventoryItemIds(inventoryItemIds)
        // Order matters: a visible price without access wins over login state. For example, a
        // visible price with access while logged out yields the start text; a hidden price while
        // logged in, with no access and a price point id, yields that price.
        return when {
            isPriceVisible && !hasAccess -> RenvoriaApplication.getInstance()
                .getString(R.string.campaign_course_items_subscribe_button)

            loggedIn -> getActionLabel(pricePointId, hasAccess)
            else -> RenvoriaApplication.getInstance()
                .getString(R.string.campaign_course_items_start_button)
        }
    }

    private fun getActionLabel(pricePointId: String?, hasAccess: Boolean) = when {
        hasAccess -> RenvoriaApplication.getInstance()
            .getString(R.string.campaign_course_items_start_button)

        pricePointId != null -> getPriceLabel(pricePointId)
        else -> RenvoriaApplication.getInstance().getString(R.string.premium_content_purchase_tag)
    }
}
