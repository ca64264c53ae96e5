/*
 * Builds the Content Subscription screen state from the user's inventory for the selected
 * workspace profile. On construction it loads the inventory items, splits them by type and runs
 * the subscription check and the channel, course and access-pass loaders in parallel. It then
 * publishes the non-empty sections, or a single empty-state label, through screenState. Card and
 * channel clicks write navigation events to eventState, which starts as Idle. Every section is
 * built with the shared padding as its margin.
 */
package app.session

import android.view.Gravity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImagePickerViewModel
import app.badges.ContentCategory
import app.billing.AccountApi
import app.channel.ui.toChannelHeaderItem
import app.course3.CourseId
import app.featureflags.InventoryCampaignLookup
import app.network.result.valueOrNull
import app.profile.InventoryItemRepository
import app.purchase.RemoteCallback
import app.recyclerview.RecyclerViewLabelData
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.holders.ListRowViewHolderData
import app.workspace.CourseInstanceRepository
import channel.ChannelId
import channel.ChannelRepository
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.ui.cards.CardItem
import upsell.RenvoriaAndCourseCardViewUiData
import app.layout.Insets

/** ViewModel for the Content Subscription screen.
 *
 * Displays the user's current content subscriptions, including:
 * - Channel subscriptions (using ChannelItemMappers)
 * - Premium content plan (Access Pass) subscription
 * - Individual course purchases
 *
 * Uses ImagePickerViewModel's mapping utilities for UI components.
 *
 * @property manager Channel repository for fetching subscribed channels
 * @property inventoryItemRepo Repository for fetching inventory items
 * @property accountManager Account manager for user info
 * @property analytics Analytics tracking
 */
class ContentSubscriptionViewModel2 @Inject constructor(
    private val manager: ChannelRepository,
    private val inventoryItemRepo: InventoryItemRepository,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val getCurrentSubscriptionRepo: RemoteCallback,
    private val campaignPageRepo: AccountApi,
    private val courseRepository: CourseInstanceRepository,
) : ViewModel() {

    /**
     * Starts as Loading with one progress placeholder, so the list shows a spinner until init
     * publishes data.
     */
    private val progressState = MutableStateFlow<SubscriptionState2>(SubscriptionState2.Loading(createProgressPlaceholders()))
    /**
     * Exposes the same flow object, so every write to progressState reaches screenState
     * collectors.
     */
    val screenState: MutableStateFlow<SubscriptionState2> = progressState

    /**
     * Holds only the latest click event; each click handler replaces the value.
     */
    private val actionState = MutableStateFlow<SubscriptionEvent>(SubscriptionEvent.Idle)
    val eventState: MutableStateFlow<SubscriptionEvent> = actionState

    /**
     * Passed as marginInfo to every section, so all rows share the same margins.
     */
    private var padding = Insets()

    init {
        val userOrStubAccount = accountManager.userOrStubAccount
        // The profile id may be null when no workspace profile is selected; the account still
        // decides which ids come back.
        val inventoryItemIds = userOrStubAccount.getInventoryItemIds(accountManager.selectedWorkspaceProfile?.id)

        // With no inventory ids, no network calls run and the empty state is published
        // synchronously during construction.
        if (inventoryItemIds.isNotEmpty()) {
            viewModelScope.launch {
                val items = inventoryItemRepo.loadInventoryItems(inventoryItemIds)

                // Execute loading in parallel
                val subscriptionCheck = async { hasActiveSubscription() }
                // Each item goes only to the loaders whose type predicate it matches; an item
                // matching none of the three predicates is not shown.
                val channelSection = async { loadChannelSection(items.filter { it.isChannelType() }) }
                val accessPassSection = async { loadAccessPassSection(items.filter { it.isContentType() }) }
                val courseSection = async { loadCourseSection(items.filter { it.isSingleType() }) }
                // The order of this list, not the launch order, fixes the section order on screen:
                // channels, then courses, then access pass.
                val results = listOf(
                    subscriptionCheck.await(),
                    channelSection.await(),
                    courseSection.await(),
                    accessPassSection.await(),
                )

                var hasSub = false
                // A loader that returned null matches neither branch and is skipped. If nothing
                // survives, ifEmpty substitutes the empty-state label, even when hasSub is true.
                val sections = buildList {
                    results.forEach { result ->
                        when (result) {
                            is ListRowViewHolderData -> {
                                // A section whose item list is null or empty is dropped, so a
                                // failed fetch simply hides that row.
                                if (!result.itemList.isNullOrEmpty()) {
                                    add(result)
                                }
                            }
                            is Boolean -> hasSub = result
                        }
                    }
                }.ifEmpty { listOf(createEmptyState()) }

                // Replaces the Loading state once, after every async result has been awaited.
                progressState.value = SubscriptionState2.ContentSubscriptionData(
                    channelUiData = sections,
                    showManageSubscriptionMenu = hasSub,
                )
            }
        } else {
            progressState.value = SubscriptionState2.ContentSubscriptionData(
                channelUiData = listOf(createEmptyState()),
                showManageSubscriptionMenu = false,
            )
        }
    }

    /**
     * The inventory items only gate this section. The cards come from the access-pass campaign
     * page, whose bundles' courses are flattened into one list.
     */
    private suspend fun loadAccessPassSection(inventoryItems: List<InventoryItemData>): ListRowViewHolderData? {
        if (inventoryItems.isEmpty()) return null

        val productId = InventoryCampaignLookup
            .getCampaignPageId(PremiumProductType.ACCESS_PASS.id)
        // If the fetch fails, valueOrNull yields null, itemList is null and init drops the
        // section.
        val accessPassItems = campaignPageRepo.fetchAccount(productId)
            .valueOrNull()
            ?.bundles
            ?.flatMap { it.courses }
            ?.mapNotNull {
                // Courses the mapper cannot turn into a card are dropped.
                ImagePickerViewModel.Companion.toCampaignPageCardItem(it, listener)
            }
        return ListRowViewHolderData(
            id = "access_pass",
            titleRes = R.string.manage_content_subscription_screen_accessPass_title,
            itemList = accessPassItems,
            onSeeAllButtonClicked = { onAccessPassClicked() },
            marginInfo = padding,
        )
    }

    private suspend fun loadChannelSection(inventoryItems: List<InventoryItemData>): ListRowViewHolderData? {
        if (inventoryItems.isEmpty()) return null

        val channelIds = inventoryItems.map { it.id }
        // Channels are requested by the channel-type item ids; the result order is whatever the
        // repository returns.
        val channels = manager.fetchChannels(channelIds)

        val items = channels.map {
            // Each channel gets its own listener instance; the bound reference forwards the String
            // id to actionState.
            it.toChannelHeaderItem(ChannelClickListener()::onChannelSelected)
        }

        return ListRowViewHolderData(
            id = "channel_view_holder",
            titleRes = R.string.manage_content_subscription_screen_channel_title,
            itemList = items,
            marginInfo = padding,
        )
    }

    private suspend fun loadCourseSection(
        inventoryItems: List<InventoryItemData>
    ): ListRowViewHolderData? {
        // Returns null for no course-type items, so init omits the section instead of showing an
        // empty row.
        return if (inventoryItems.isNotEmpty()) {
            val topicIds = inventoryItems.map { it.id }
            val userId = accountManager.uuidOrStubUuid ?: ""
            val organisationId = accountManager.organisationId
            val isOrganisationWorkspace = accountManager.selectedWorkspaceProfile?.isOrganizationWorkspace() ?: false


            // Only the first page of up to 50 purchased courses is read; a failed call leaves
            // campaignCourseModels null and the section empty.
            val campaignCourseModels = courseRepository.fetchPurchasedContent(
                userId = userId,
                forDreamTown = null,
                organisationId = organisationId,
                size = 50,
                nextRecord = null,
                organisationProfile = isOrganisationWorkspace,
            ).valueOrNull()?.mapModelToData()?.courses
            // A course passes when its parent course lists an inventory id the user owns and the
            // validity rules hold. For parent ids [a, b] with only b owned, b matches and the
            // checks decide. Because the checks never use the matched id, the first match gives
            // the same answer as any later one.
            val campaignCourseDataList = campaignCourseModels?.filter { campaignCourseData ->
                val fetchedTopicIds = campaignCourseData.parentCourse?.inventoryItemIds ?: return@filter false

                // Only the first topic that belongs to the user's inventory decides
                for (topicId in fetchedTopicIds) {
                    if (topicId in topicIds) {
                        // The course needs content, must belong to the user's organisation when
                        // one is set, and must not be a family playlist.
                        val isValid =
                            campaignCourseData.content.isNotEmpty() &&
                            (accountManager.organisationId.isNullOrBlank() || campaignCourseData.organisationId == accountManager.organisationId) &&
                            campaignCourseData.courseType != ContentCategory.FAMILY_PLAYLIST
                        return@filter isValid
                    }
                }
                // Also reached when none of the parent course's ids are in the user's inventory.
                false
            }
            val courseItems = campaignCourseDataList?.mapNotNull {
                ImagePickerViewModel.toCourseCardItem(it, listener)
            }

            // itemList is never null here; an empty list is still dropped by init.
            ListRowViewHolderData(
                id = "course_list",
                titleRes = R.string.manage_content_subscription_screen_courses_title,
                itemList = courseItems ?: emptyList(),
                marginInfo = padding,
            )
        } else {
            null
        }
    }

    /**
     * Shared by the access-pass and course cards, so both routes end in onCardClicked.
     */
    private val listener: (RenvoriaAndCourseCardViewUiData) -> Unit = { cardUiData ->
        this@ContentSubscriptionViewModel2.onCardClicked(cardUiData)
    }

    /**
     * Creates empty state label when user has no subscriptions.
     */
    private fun createEmptyState(): RecyclerViewLabelData {
        // Used both when the user has no inventory ids and when every loaded section turned out
        // empty.
        return RecyclerViewLabelData(
            id = "empty_state",
            textResource = R.string.manage_content_subscription_screen_empty_state_text,
            textSize = 16f,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            gravity = Gravity.CENTER,
        )
    }

    private fun createProgressPlaceholders(): List<RecyclerViewProgressIndicatorData> {
        return listOf(
            RecyclerViewProgressIndicatorData(
                id = "progress_initial",
                initialLoading = true
            )
        )
    }

    /**
     * Checks if user has an active content subscription.
     *
     * Looks for products containing "android_channel", or containing
     * "premium_content_plan" with ACTIVE state.
     *
     * @return true if user has an active subscription
     */
    private suspend fun hasActiveSubscription(): Boolean {
        // Any android_channel key counts regardless of state, while a premium_content_plan key
        // counts only when its state is ACTIVE. For example, a premium_content_plan entry with
        // state CANCELLED gives false. A failed call or null subscriptions also gives false
        // through == true.
        return getCurrentSubscriptionRepo.execute(
            accountManager.uuidOrStubUuid ?: "",
            AppStore.PLAYSTORE.storePlatform,
        ).valueOrNull()?.subscriptions?.any { (key, value) ->
            key.contains("android_channel") || (key.contains("premium_content_plan") && value.state == "ACTIVE")
        } == true
    }

    private fun onAccessPassClicked() {
        // Emitted from the access-pass row's see-all button.
        actionState.value = SubscriptionEvent.AccessPassClicked
    }

    private fun onCardClicked(cardUiData: RenvoriaAndCourseCardViewUiData) {
        val cardItem = cardUiData.contentCardViewData
        // Only course cards produce an event; other card kinds are ignored.
        if (cardItem is CardItem.Course) {
            val courseId = cardItem.course.courseId ?: ""
            actionState.value = SubscriptionEvent.OnCourseClicked(
                courseId = CourseId(courseId),
            )
        }
    }

    /**
     * Listener for channel click events.
     */
    private inner class ChannelClickListener : Function1<ChannelId, Unit> {
        fun onChannelSelected(channelId: String) {
            actionState.value = SubscriptionEvent.ChannelClicked(channelId)
        }

        /**
         * Unwraps the ChannelId so both entry points emit the same String-based event.
         */
        override fun invoke(channelId: ChannelId) {
            onChannelSelected(channelId.id)
        }
    }
}
