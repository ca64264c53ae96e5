/*
 * Verifies app-store purchases with the backend and tracks which subscription and product details
 * are available for the configured subscription type. On construction it matches cached SKU data
 * to this type's plan codes. Purchase verification builds a PurchaseVerificationModel, waits on
 * the authenticator's consent listener, posts the receipt, and then consumes or acknowledges the
 * purchase and updates the account's inventory and subscription state. Fetching, launching,
 * acknowledging and store selection are open hooks with empty or fixed defaults for store-specific
 * subclasses to override, and results flow back through billingUpdatesListener.
 */
package no.ixbevan.renvoria.android.account.billing

import android.text.TextUtils
import app.android.isNotBlank
import auth.AccountAuthenticator
import app.network2.SubscriptionApi
import app.purchase.InventoryRepository
import com.google.gson.Gson
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.model.SubscriptionReceiptModel
import no.ixbevan.renvoria.android.account.model.toSubscriptionStateDataList
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.restapi.models.PurchaseAmountModel
import no.ixbevan.renvoria.android.restapi.models.PurchaseVerificationErrorModel
import no.ixbevan.renvoria.android.restapi.models.PurchaseVerificationModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseBillingManager(
    val billingUpdatesListener: BillingUpdatesListener,
    val subscriptionType: SubscriptionType,
    val subscriptionRepository: SubscriptionRepository,
    val accountManager: AccountManager,
    val authenticationManager: AccountAuthenticator,
    private val inAppPurchaseService: SubscriptionApi,
    val gson: Gson,
    private val contentPurchaseRepository: InventoryRepository? = null,
) : BillingManager {
    /**
     * Holds SKU data in the order of this type's plan codes, rebuilt by
     * buildActiveSubscriptionDetailsList; a non-empty list lets fetchSubscriptionDetails answer
     * without a fetch.
     */
    protected var activeSubscriptionData: MutableList<SkuData> = mutableListOf()
    protected var activeContentSubscriptionData: MutableList<SkuData> = mutableListOf()
    /**
     * Set only when the account reports an active standard subscription whose plan code matches a
     * SKU; clearing the active list does not reset it.
     */
    protected var currentStandardSubscriptionData: SkuData? = null
    /**
     * When true, fetchSubscriptionDetails reports the current list instead of starting another
     * fetch; this class only reads it.
     */
    protected var queryingSkuDetails: Boolean = false
    /**
     * When true, fetchChannelSubscriptions reports cached channel SKUs instead of fetching again;
     * this class only reads it.
     */
    protected var isFetchingChannelSkuDetails: Boolean = false

    init {
        // Runs during construction, so the repository's cached SKU data is matched before any
        // listener call can reach this object.
        buildActiveSubscriptionDetailsList(subscriptionRepository.getSkuDataList(subscriptionType))
    }

    /**
     * Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0.
     */
    override fun hasActiveSubscriptionDetails(): Boolean = activeSubscriptionData?.size ?: 0 > 0

    override fun getActiveSubscriptionDetails(excludeSkus: List<String>?): List<SkuData> = excludeSkus?.let {
        activeSubscriptionData?.filter { skuData ->
            excludeSkus.contains(skuData.sku)
        }
    } ?: activeSubscriptionData

    override fun getCurrentStandardSubscriptionDetails(): SkuData? = currentStandardSubscriptionData

    /**
     * A null active SKU counts as an upgrade. If both plans resolve to products, a selection that
     * is not a higher tier is never an upgrade. Otherwise the monthly price decides: 9990000
     * micros selected against 4990000 active gives true.
     */
    override fun isSubscriptionUpgrade(selectedSkuData: SkuData, activeSkuData: SkuData?): Boolean {
        if (activeSkuData == null) {
            return true
        }
        val selectedSkuProduct = subscriptionRepository.getSubscriptionPlan(selectedSkuData.sku)?.getProduct()
        val activeSkuProduct = subscriptionRepository.getSubscriptionPlan(activeSkuData.sku)?.getProduct()
        return if (selectedSkuProduct != null && activeSkuProduct != null && !selectedSkuProduct.isHigherTierThan(activeSkuProduct)) {
            false
        } else {
            selectedSkuData.getMonthlyPriceMicros() > activeSkuData.getMonthlyPriceMicros()
        }
    }

    override fun verifyInAppPurchase(
        purchaseToken: String?,
        isFreemiumUser: Boolean,
        purchase: AppStorePurchaseData?,
        inventoryItemData: InventoryItemData?,
    ) {
        // A one-time purchase needs its inventory item, so it is verified as consumable; without
        // the item it fails at once with code -2.
        if (inventoryItemData != null) {
            verifyPurchase(
                purchaseToken,
                isFreemiumUser,
                purchase,
                true,
                inventoryItemData
            )
        } else {
            // -2 marks a failure raised locally before any request is sent; 0 is used for a
            // network failure, and HTTP codes are passed for rejected responses.
            billingUpdatesListener.onPurchaseVerificationFailed(purchase, -2, null, null)
        }
    }

    override fun verifySubscriptionPurchase(
        purchaseToken: String?,
        isFreemiumUser: Boolean,
        purchase: AppStorePurchaseData?,
    ) {
        verifyPurchase(purchaseToken, isFreemiumUser, purchase, false, null)
    }

    private fun verifyPurchase(
        purchaseToken: String?,
        isFreemiumUser: Boolean,
        purchase: AppStorePurchaseData?,
        isConsumable: Boolean,
        inventoryItemData: InventoryItemData?,
        isChannelType: Boolean = false,
    ) {
        val sku = purchase?.sku
        val token = purchase?.purchaseToken
        // Both the caller's token and the purchase's own token and SKU are required; if any is
        // missing, verification fails with -2 and nothing is posted.
        if (purchaseToken == null || token == null || sku == null) {
            billingUpdatesListener.onPurchaseVerificationFailed(purchase, -2, null, null)
            return
        }

        // Channel items and ordinary items are looked up through different repository methods; the
        // stored checkout supplies the price sent with the receipt.
        val storedCheckout = if (inventoryItemData == null) null else if (inventoryItemData.isChannelType()) subscriptionRepository.getChannelProductForInventoryItem(inventoryItemData) else subscriptionRepository.getProductForInventoryItem(inventoryItemData)
        val inventoryItemId = inventoryItemData?.id
        val inventoryItemPayload = inventoryItemData?.appInventoryItemPayload
        // The amount is sent only when stored SKU data exists, with its currency and its micros
        // price converted to cents.
        val purchaseAmountModel = if (storedCheckout?.skuData != null) PurchaseAmountModel(storedCheckout.skuData.priceCurrencyCode, SubscriptionUtil.getPriceInCents(storedCheckout.skuData.priceAmountMicros)) else null
        val amazonUserId = purchase.getAmazonUserId()
        val verificationModel = PurchaseVerificationModel(purchaseToken, token, sku, isConsumable, inventoryItemId, inventoryItemPayload, purchaseAmountModel, amazonUserId, getEnvironment(), purchase.getSubscriptionId(), null, isFreemiumUser)
        // The request is deferred to the consent listener. Success continues to the backend post,
        // and refusal reports a -2 failure.
        authenticationManager.setConsentListener { success: Boolean, _: Boolean ->
            if (success) {
                verifyPurchaseInternal(purchase, isFreemiumUser, verificationModel, isChannelType)
            } else {
                billingUpdatesListener.onPurchaseVerificationFailed(purchase, -2, null, null)
            }
            Unit
        }
    }

    private fun verifyPurchaseInternal(
        purchase: AppStorePurchaseData,
        isStubUser: Boolean,
        verificationModel: PurchaseVerificationModel,
        isChannelPurchase: Boolean = false,
    ) {
        // The store platform from getAppStore is sent alongside the model, so a subclass that
        // overrides the store changes where the receipt is attributed.
        inAppPurchaseService.postReceipt(verificationModel, getAppStore().storePlatform).enqueue(object : Callback<SubscriptionReceiptModel> {
            override fun onFailure(call: Call<SubscriptionReceiptModel>, t: Throwable) {
                billingUpdatesListener.onPurchaseVerificationFailed(purchase, 0, null, null)
            }

            override fun onResponse(call: Call<SubscriptionReceiptModel>, response: Response<SubscriptionReceiptModel>) {
                // A missing body is treated like an HTTP error, so the success branch can rely on
                // response.body() for state updates.
                if (!response.isSuccessful || response.body() == null) {
                    var errCode: String? = null
                    var errorCode: String? = null

                    try {
                        // A missing or unparsable error body throws into the empty catch, leaving
                        // both error codes null while the HTTP code is still reported.
                        val model = gson.fromJson<PurchaseVerificationErrorModel>(
                            response.errorBody()!!.string(),
                            PurchaseVerificationErrorModel::class.java
                        )
                        errCode = model.result?.errid
                        errorCode = model.result?.errorCode
                    } catch (e: Exception) {
                    }

                    billingUpdatesListener.onPurchaseVerificationFailed(purchase, response.code(), errCode, errorCode)
                } else {
                    if (verificationModel.consumable) {
                        // Mark the verified in-app purchase in the internal cache
                        InAppPurchaseRepository.addVerifiedPurchase(purchase)
                        // Consume the verified in-app purchase
                        consumeInAppPurchase(purchase)
                    } else {
                        acknowledgePurchaseIfRequired(purchase)
                    }

                    response.body()?.let {
                        // Subscriptions grant every inventory item listed on their plan and
                        // replace the account's subscription states from the response; consumables
                        // and channel purchases take the per-item path instead.
                        if (!verificationModel.consumable && !isChannelPurchase) {
                            val plan = subscriptionRepository.getSubscriptionPlan(verificationModel.sku)
                            if (plan != null) {
                                val inventoryIds = plan.inventoryItemIds
                                if (!inventoryIds.isNullOrEmpty()) {
                                    accountManager.addUserInventoryItemIds(inventoryIds, isStubUser)
                                }
                            }
                            accountManager.updateSubscriptionStates(it.subscriptions.toSubscriptionStateDataList(), isStubUser)
                        } else {
                            val inventoryId = verificationModel.inventoryItemId
                            // For a channel purchase, the response's subscription state is looked
                            // up by the SKU; for an in-app purchase it is looked up by the
                            // inventory item id.
                            if (isChannelPurchase) {
                                contentPurchaseRepository?.hasItem(verificationModel.sku)
                            }
                            if (!inventoryId.isNullOrBlank()) {
                                // when verifying an IAP, we also need to check that the receipt was accepted so we can add the inventoryId to the list of inventoryIds
                                val subscriptionStateModel = if (isChannelPurchase) it.subscriptions[verificationModel.sku] else it.subscriptions[inventoryId]

                                // Only an exact "ACTIVE" state grants the item. A missing entry or
                                // any other state still ends in onPurchaseVerified without adding
                                // it.
                                if (subscriptionStateModel?.state == "ACTIVE") {
                                    accountManager.addUserInventoryItemIds(listOf(inventoryId), isStubUser)
                                }
                            }
                        }
                    }
                    // Reached after any successful response, including one where no inventory was
                    // granted.
                    billingUpdatesListener.onPurchaseVerified(purchase)
                }
            }
        })
    }

    /**
     * Null by default; subclasses can supply an environment value for the verification model.
     */
    protected open fun getEnvironment(): String? = null
    /**
     * No-op by default, so non-consumable purchases are left unacknowledged unless a subclass
     * overrides this.
     */
    protected open fun acknowledgePurchaseIfRequired(purchase: AppStorePurchaseData) {}

    protected fun buildActiveSubscriptionDetailsList(skuDataList: List<SkuData>?) {
        // Clears the list even when the new input is null, so a null list or missing plan codes
        // leave no active details.
        activeSubscriptionData?.clear()

        if (skuDataList == null) {
            return
        }

        val subscriptionPlanCodes = getSubscriptionPlanCodes() ?: return
        // Result order follows the plan codes rather than skuDataList. Only the first SKU matching
        // each code is added, and codes with no SKU are skipped.
        subscriptionPlanCodes.forEach { code ->
            for (skuData in skuDataList) {
                if (TextUtils.equals(code, skuData.sku)) {
                    activeSubscriptionData?.add(skuData)
                    break
                }
            }
        }

        if (accountManager.hasActiveStandardSubscriptionMatchingAppAndDeviceAppStore()) {
            // The loop does not stop at a match, so if several SKUs share the active plan code the
            // last one is kept.
            skuDataList.forEach { skuData ->
                if (accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.planCode == skuData.sku) {
                    currentStandardSubscriptionData = skuData
                }
            }
        }
    }

    override fun fetchSubscriptionDetails(isFreemiumUser: Boolean) {
        if (hasActiveSubscriptionDetails()) {
            billingUpdatesListener.onSubscriptionDetailsReceived(activeSubscriptionData)
            return
        }
        val subscriptionPlanCodes = getSubscriptionPlanCodes()
        // Reports the current, possibly empty, list when a fetch is already running or no plan
        // codes exist, so the listener always gets a reply.
        if (queryingSkuDetails || subscriptionPlanCodes.isNullOrEmpty()) {
            billingUpdatesListener.onSubscriptionDetailsReceived(activeSubscriptionData)
            return
        }
        // appending the current subscription plan code to the newly available subscriptions
        accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.planCode?.let {
            // The list is a fresh copy made by toMutableList, so appending here does not touch the
            // repository. The active plan code may end up listed twice if it is already a plan
            // code.
            subscriptionPlanCodes.add(it)
        }
        fetchSubscriptionDetailsInternal(subscriptionPlanCodes, isFreemiumUser)
    }

    protected fun getSubscriptionPlanCodes(): MutableList<String>? {
        // STANDARD includes discount plans, CONTENT uses content plans, and every other type falls
        // back to all plans.
        val planList = when (subscriptionType) {
            SubscriptionType.STANDARD -> {
                subscriptionRepository.standardAndDiscountSubscriptionPlans
            }

            SubscriptionType.CONTENT -> {
                subscriptionRepository.contentSubscriptionPlans
            }

            else -> {
                subscriptionRepository.allSubscriptionPlans
            }
        }
        return planList?.map { mobilePlanModel -> mobilePlanModel.getPlanCode() }?.toMutableList()
    }

    /**
     * Empty by default; store-specific subclasses perform the lookup and report results to the
     * listener.
     */
    protected open fun fetchSubscriptionDetailsInternal(subscriptionPlanCodes: List<String>, isFreemiumUser: Boolean) {}

    // Retrieving in-app products
    override fun fetchInAppProductDetails() {
        val productCodes = getInAppProductCodes()
        // With no one-time products configured, nothing is fetched and the listener is not called.
        if (!productCodes.isNullOrEmpty()) {
            fetchInAppProductDetailsInternal(productCodes)
        }
    }

    protected open fun fetchInAppProductDetailsInternal(productCodes: List<String>) {}

    /**
     * Products without a one-time purchase code are dropped rather than sent as null.
     */
    protected fun getInAppProductCodes(): List<String>? = subscriptionRepository
        .oneTimePurchaseProducts
        ?.mapNotNull { inAppProduct -> inAppProduct.oneTimePurchaseCode }

    override fun launchSubscriptionRequest(skuData: SkuData, activeSkuData: SkuData?) {
        val isUpgrade = isSubscriptionUpgrade(skuData, activeSkuData)
        val activeSku = activeSkuData?.sku
        // Only the active SKU string reaches the store hook, together with the upgrade flag
        // computed above.
        launchSubscriptionRequest(skuData, activeSku, isUpgrade)
    }

    protected open fun launchSubscriptionRequest(skuData: SkuData, activeSkuData: String?, isUpgrade: Boolean) {}

    // Channel-specific functions
    override fun verifyChannelSubscriptionPurchase(
        purchaseToken: String?,
        isFreemiumUser: Boolean,
        purchase: AppStorePurchaseData?,
        inventoryItemData: InventoryItemData?,
    ) {
        // Channel purchases are verified as non-consumable with the channel flag set. A missing
        // inventory item fails with -2.
        if (inventoryItemData != null) {
            verifyPurchase(
                purchaseToken,
                isFreemiumUser,
                purchase,
                false,
                inventoryItemData,
                true
            )
        } else {
            billingUpdatesListener.onPurchaseVerificationFailed(purchase, -2, null, null)
        }
    }

    override fun fetchChannelSubscriptions() {
        // Blank channel codes are dropped. A null product list skips fetching and reports cached
        // data instead.
        val channelProductList = subscriptionRepository.getChannelPurchaseProducts()?.mapNotNull { product ->
            if (product.channelSubscriptionCode.isNotBlank()) product.channelSubscriptionCode else null
        }
        val channelProduct = subscriptionRepository.getChannelProductSkuDataList()
        // A fetch starts only when cached channel SKU data is absent or its count differs from the
        // number of codes, and no channel fetch is running. For example, 3 codes with 2 cached
        // SKUs triggers a fetch. Otherwise the cache, or an empty list, is reported.
        if (channelProductList != null && (channelProduct == null || channelProduct.size != channelProductList.size) && !isFetchingChannelSkuDetails) {
            fetchChannelSubscriptionsInternal(channelProductList)
        } else {
            billingUpdatesListener.onChannelSubscriptionsReceived(channelProduct ?: emptyList())
        }
    }

    protected open fun fetchChannelSubscriptionsInternal(channelProductList: List<String>) {}

    /**
     * Play Store by default; this value is passed as the platform when receipts are posted.
     */
    protected open fun getAppStore(): AppStore = AppStore.PLAYSTORE
}
