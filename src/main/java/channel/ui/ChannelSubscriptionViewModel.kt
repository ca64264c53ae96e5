/*
 * Runs a channel subscription screen. `initChannelSubscription` stores the channel id, builds a
 * purchase manager bound to the activity and starts loading the channel for display. `uiState`
 * moves from Loading to DataReceived or DataFetchFailed, and later through Reset, Cancelled or
 * ValidationError. `onSubscribeClicked` fetches the channel again and checks the inventory item,
 * product, SKU and user id before it emits `StartPurchaseFlow` on `purchaseState`.
 * `initChannelSubscription` must run first: until then the channel id is empty and the manager is
 * null.
 */
package channel.ui

import javax.inject.Inject
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.orIfNull
import app.android.toNormalizedTitle
import model.ChannelWithFollowState
import app.device.NetworkMonitor
import app.errors.MessageException
import app.crashreporting.CrashReporter
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.profile.InventoryItemRepository
import app.purchase.InventoryRepository
import app.ui.parseColorOrNull
import auth.AccountAuthenticator
import channel.ChannelRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.InAppProductData
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.SubscriptionUtil
import no.ixbevan.renvoria.android.account.billing.getPriceWithCurrency
import no.ixbevan.renvoria.android.account.billing.manager.ChannelContentPurchaseManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.channel.CreatorChannelsAnalyticUtil
import no.ixbevan.renvoria.android.common.BaseActivity

class ChannelSubscriptionViewModel @Inject constructor(
    private val channelManager: ChannelRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val inventoryItemRepository: InventoryItemRepository,
    private val authenticationManager: AccountAuthenticator,
    private val contentPurchaseRepository: InventoryRepository
) : ViewModel() {

    /**
     * Built only by `initChannelSubscription`, and replaced on each later call. While it is null,
     * the restore click does nothing and both getters return null.
     */
    private var channelContentPurchaseManager: ChannelContentPurchaseManager? = null

    /**
     * Stays empty until `initChannelSubscription` receives a non-blank id. `loadSubscriptionData`
     * returns early while it is blank, but `onSubscribeClicked` fetches with whatever value it
     * holds.
     */
    private var channelId = ""

    /**
     * Starts at Loading, and `resetPurchaseState` puts it back there.
     */
    private val mutableUiState = MutableStateFlow<ChannelSubscriptionState>(ChannelSubscriptionState.Loading)
    internal val uiState: StateFlow<ChannelSubscriptionState> = mutableUiState

    /**
     * Starts at Retry, which is also the value `resetPurchaseState` restores.
     */
    private val mutablePurchaseState = MutableStateFlow<PurchaseAction>(PurchaseAction.Retry)
    internal val purchaseState: StateFlow<PurchaseAction> = mutablePurchaseState

    /**
     * Fetches the channel once and turns it into display data, or into a failure state that
     * carries the error code.
     */
    private fun loadSubscriptionData() {
        if (channelId.isBlank()) {
            return
        }
        viewModelScope.launch {
            val response = channelManager.fetchChannel(channelId) as ApiResult<ChannelWithFollowState>

            response.valueOrNull<ChannelWithFollowState>()?.channel?.let { channel ->
                val image = channel.creatorImageUrl
                val cardImage = channel.backgroundImageUrl
                val title = channel.creator.getDisplayName()
                val description = channel.subscriptionReasons.joinToString(separator = "\n\n")
                val numOfKahoots = channel.counters.numberOfKahoots
                // Only an item that is both channel-type and approved counts here, and its price
                // point selects the product and SKU data.
                val item = channel.inventoryItems?.firstOrNull { inventoryItem ->
                    inventoryItem.isChannelType() && inventoryItem.isApproved()
                }
                // Becomes an empty string when no such item exists, and that empty value still
                // goes to the lookup and to analytics.
                val pricePointId = item?.getPricePointIdString().orEmpty()

                val channelInfo = SubscriptionUtil.getChannelSubscriptionData(
                    pricePointId,
                    subscriptionRepository.channelPurchaseProducts,
                    subscriptionRepository.channelProductSkuDataList
                )

                // Null when the lookup finds no match, so the UI receives an empty price string.
                val price = channelInfo?.second?.getPriceWithCurrency()
                // Falls back to "Channel" when the item, its type or its value is missing.
                val channelType = item?.type?.value?.toNormalizedTitle.orIfNull("Channel")
                val title2 = channel.title
                val channelOwner = channel.creator.username

                // The view event fires on every successful load, before the state is published.
                trackValuePropositionView(
                    title2,
                    channelOwner,
                    channel.id,
                    channelType,
                    item?.id.orEmpty(),
                    pricePointId
                )

                // Each theme color is parsed on its own. It is null when the theme, the color or
                // the parse is missing, so partial themes still produce data.
                mutableUiState.value = ChannelSubscriptionState.DataReceived(
                    ChannelSubscriptionUiData(
                        cardImage,
                        image,
                        title,
                        description,
                        numOfKahoots,
                        price.orEmpty(),
                        item?.id.orEmpty(),
                        pricePointId,
                        channel.creator.username,
                        channel.theme?.primaryColor.parseColorOrNull(),
                        channel.theme?.secondaryColor.parseColorOrNull(),
                        channel.theme?.primaryTextColor.parseColorOrNull(),
                        channel.theme?.secondaryTextColor.parseColorOrNull(),
                        channel.theme?.tertiaryColor.parseColorOrNull()
                    )
                )
            } ?: run {
                // Reached when the response holds no value or the value has no channel.
                val error = response.errorOrNull()

                val errorCode = error?.body?.errorCode

                // When the error or its code is absent, `toString` on the null yields the text
                // "null", not a null state.
                mutableUiState.value = ChannelSubscriptionState.DataFetchFailed(errorCode.toString())
            }
        }
    }

    /**
     * Builds its properties the same way as the view event and differs only in the event type.
     */
    private fun trackSubscriptionClick(
        title: String,
        owner: String,
        id: String,
        toNormalizedTitle: String,
        inventoryItemId: String,
        pricePoint: String
    ) {
        analytics.renvoriaEvent(
            Analytics.EventType.CHANNEL_CLICK_SUBSCRIPTION_CTA,
            CreatorChannelsAnalyticUtil.getChannelAnalyticPropertiesWithSubscriptionEvent(
                title, owner, id, toNormalizedTitle, inventoryItemId, pricePoint
            )
        )
    }

    private fun trackValuePropositionView(
        title: String,
        owner: String,
        id: String,
        toNormalizedTitle: String,
        inventoryItemId: String,
        pricePoint: String
    ) {
        analytics.renvoriaEvent(
            Analytics.EventType.CHANNEL_SHOW_VALUE_PROPOSITION_PAGE,
            CreatorChannelsAnalyticUtil.getChannelAnalyticPropertiesWithSubscriptionEvent(
                title, owner, id, toNormalizedTitle, inventoryItemId, pricePoint
            )
        )
    }

    /**
     * Does nothing before `initChannelSubscription` has built the manager.
     */
    fun onRestorePurchaseClicked(purchaseData: AppStorePurchaseData) {
        channelContentPurchaseManager?.didClickRestorePurchaseButton(purchaseData)
    }

    fun onSubscribeClicked() {
        // When offline, nothing is fetched and the screen receives Cancelled.
        if (!NetworkMonitor.isOnline) {
            mutableUiState.value = ChannelSubscriptionState.Cancelled
            return
        }
        // Replaces any earlier state before the fetch starts.
        mutableUiState.value = ChannelSubscriptionState.Reset
        viewModelScope.launch {
            val response = channelManager.fetchChannel(channelId) as ApiResult<ChannelWithFollowState>

            val channelResponse = response.valueOrNull<ChannelWithFollowState>()?.channel
            // Unlike `loadSubscriptionData`, this takes the first channel-type item whether or not
            // it is approved. The item bought can therefore differ from the one whose price was
            // shown.
            val inventoryItem = channelResponse?.inventoryItems?.firstOrNull { inventoryItem ->
                inventoryItem.isChannelType()
            }
            val inventoryId = inventoryItem?.id
            val channelType = inventoryItem?.type?.value?.toNormalizedTitle.orIfNull("Channel")

            // A channel without items, an item without an id, and a blank id all end in the same
            // validation error.
            if (channelResponse == null || inventoryItem == null || inventoryId == null || inventoryId.isBlank()) {
                val exception = MessageException("Inventory item id is null or blank")
                mutableUiState.value = ChannelSubscriptionState.ValidationError(exception)
                CrashReporter.captureExceptionLowSample(exception)
                return@launch
            }

            trackSubscriptionClick(
                channelResponse.title,
                channelResponse.creator.username,
                channelResponse.id,
                channelType,
                inventoryId,
                inventoryItem.getPricePointIdString()
            )

            // The item is reloaded by id, and its price point, not the one in the channel
            // response, picks the product. The match ignores case, so "PP1" matches "pp1".
            val inventoryItemData = inventoryItemRepository.loadInventoryItem(inventoryId)
            val currentPricePointId = inventoryItemData?.getPricePointIdString()
            val subscriptionProduct =
                subscriptionRepository.channelPurchaseProducts?.firstOrNull { purchaseProductData ->
                    purchaseProductData.pricePointId.equals(currentPricePointId, true)
                }
            // When no product matched, this compares each SKU with null.
            val skuDetails = subscriptionRepository.channelProductSkuDataList?.find { skuDetail ->
                skuDetail.sku == subscriptionProduct?.channelSubscriptionCode
            }

            if (subscriptionProduct == null || skuDetails == null || inventoryItemData == null) {
                // The message records which pieces were missing as true/false flags, for example
                // "inventoryItem: false -- subscriptionProduct: true -- SKU: true".
                val errorMessage =
                    "Channel purchase request data is invalid. inventoryItem: ${inventoryItemData == null} -- subscriptionProduct: ${subscriptionProduct == null} -- SKU: ${skuDetails == null}"
                val exception = MessageException(errorMessage)
                CrashReporter.captureExceptionLowSample(exception)
                mutableUiState.value = ChannelSubscriptionState.ValidationError(exception)
                return@launch
            }

            // Without a user id, refresh the session once and check again after a short wait
            var userUuid = accountManager.getUuidOrStubUuid()
            var uuidValid = !userUuid.isNullOrBlank()
            if (!uuidValid) {
                authenticationManager.refreshSession()
                // Only one refresh attempt is made, with a fixed 500 ms wait before the second
                // check. After that the user counts as unauthenticated.
                delay(500L)
                userUuid = accountManager.getUuidOrStubUuid()
                uuidValid = !userUuid.isNullOrBlank()
            }

            if (uuidValid) {
                // The analytics item id comes from the first approved channel-type item and may be
                // null, even though the purchase uses `inventoryItem`.
                val analyticsProperties = CreatorChannelsAnalyticUtil.getChannelAnalyticProperties(
                    channelResponse.title,
                    channelResponse.creator.username,
                    channelResponse.id,
                    channelResponse.inventoryItems?.firstOrNull { inventoryItem ->
                        inventoryItem.isChannelType() && inventoryItem.isApproved()
                    }?.id
                )
                // Emitted only after every check has passed. The observer starts the purchase, and
                // `resetPurchaseState` later returns this flow to Retry.
                mutablePurchaseState.value =
                    PurchaseAction.StartPurchaseFlow(
                        InAppProductData(
                            subscriptionProduct,
                            skuDetails,
                            true
                        ),
                        inventoryItemData,
                        analyticsProperties
                    )
            } else {
                // Reached when the id is still null or blank after the refresh. No purchase action
                // is emitted.
                val exception = MessageException("User is not authenticated.")
                CrashReporter.captureExceptionLowSample(exception)
                mutableUiState.value = ChannelSubscriptionState.ValidationError(
                    exception
                )
            }
        }
    }

    /**
     * Returns null before `initChannelSubscription` has built the manager.
     */
    fun getChannelContentPurchaseManager() = channelContentPurchaseManager

    /**
     * Exposes the manager's own subscription state, or null before the manager exists.
     */
    fun getSubscriptionUiState() = channelContentPurchaseManager?.subscriptionUiState

    fun initChannelSubscription(activity: Activity, channelId: String) {
        // A blank id dismisses the screen at once. No manager is built and the stored id is left
        // unchanged.
        if (channelId.isBlank()) {
            mutablePurchaseState.value = PurchaseAction.Dismiss
            return
        }

        // The cast throws ClassCastException when the activity is not a BaseActivity. The manager
        // shares `viewModelScope`, so its work is cancelled together with this view model.
        channelContentPurchaseManager = ChannelContentPurchaseManager(
            activity as BaseActivity,
            subscriptionRepository,
            billingManagerFactory,
            accountStatusUpdater,
            accountManager,
            analytics,
            viewModelScope,
            contentPurchaseRepository
        )
        // The qualifier separates the field from the parameter. It must be set before
        // `loadSubscriptionData`, which reads the field.
        this@ChannelSubscriptionViewModel.channelId = channelId
        loadSubscriptionData()
        // Runs right after the load is launched. The channel fetch continues asynchronously, so
        // the two loads overlap.
        channelContentPurchaseManager?.fetchSubscriptionData()
    }

    /**
     * Returns both flows to their starting values so the screen can load and subscribe again.
     */
    fun resetPurchaseState() {
        mutablePurchaseState.value = PurchaseAction.Retry
        mutableUiState.value = ChannelSubscriptionState.Loading
    }
}
