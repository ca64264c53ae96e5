/*
 * Drives a season rewards screen: it turns the manager's season-and-points data into header data
 * and a list of reward levels, and turns user taps into a single dialog or claim state. headerFlow
 * and itemsFlow each map getOnboardingFlow on their own; contentFlow combines the items with
 * rewardsAccessible and adds the position to scroll to. Taps reach the view model through the
 * handler references stored in every built item, and those handlers write uiStateMutable. The
 * screen is expected to call the matching clear function after it consumes a dialog, loading or
 * claim state, so that the state returns to Idle.
 */
package app.viewmodel.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.isNotBlank
import app.android.unboxOrZero
import app.character.factories.GameCharacterManager
import app.character.factories.ElveNixViewModel as ElveNixManager
import app.character.mapping.toAccessoryUiData
import app.character.mapping.toAvatarUiData
import app.game.rewards.toGameRewardProgress
import app.media.NavigationGlobalStorage
import app.network.result.isSuccess
import app.user.character.UserGameCharacterMinimalData
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import rewards.GameRewardSeason
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel
import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress
import no.ixbevan.renvoria.android.ui.components.character.CharacterRewardType
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import rewards.ui.RewardsItemData

class ElveNixViewModel @Inject constructor(
    private val elveNixManager: ElveNixManager,
    private val gameCharacterManager: GameCharacterManager,
    val analytics: Analytics,
    private val navigationGlobalStorage: NavigationGlobalStorage
) : ViewModel() {

    // ── UI State ──────────────────────────────────────────────────────────────

    sealed class UiState {
        /**
         * Resting state. It is the only state from which onUpsellButtonClicked opens the upsell
         * dialog, and each clear function returns here.
         */
        object Idle : UiState()
        /**
         * Left behind by every failed or refused claim path except the upsell one;
         * clearLoadingState resets it.
         */
        object Loading : UiState()
        object Ready : UiState()
        data class ShowUnlockDialog(
            val backgroundImage: String?,
            val dialogImage: String?,
            val backgroundOverlay: Int?
        ) : UiState()
        data class ShowUpsellDialog(
            val backgroundImage: String?
        ) : UiState()
        /**
         * renvoriaGameCharacterUiDataStoreId holds the id that navigationGlobalStorage.addItem
         * returned for the claimed character, so the claim screen can look the character up there.
         */
        data class ShowClaimView(
            val renvoriaGameCharacterUiDataStoreId: Int,
            val isLastItem: Boolean,
            val isStaticImage: Boolean,
            val backgroundColor: Int
        ) : UiState()
    }

    /**
     * Built fresh for each emission of the onboarding flow. When there is no season, the strings
     * are empty and progressData, endSeasonData and colors are null.
     */
    data class HeaderData(
        val backgroundImage: String,
        val title: String,
        val progressData: GameRewardProgress.ViewData?,
        val hasAccessToRewards: Boolean,
        val endSeasonData: Pair<GameRewardSeason.CountdownUnit, Long>?,
        val colors: GameRewardSeason.Colors?
    )

    // ── Internal State ────────────────────────────────────────────────────────

    init {
        /**
         * Starts a reward-state refresh as soon as the view model exists. Running it on
         * viewModelScope cancels it if the view model is cleared first.
         */
        viewModelScope.launch { elveNixManager.refreshRewardState() }
    }

    /**
     * This flag starts true and is combined into contentFlow. Only hideRewardsAccess writes it,
     * and it sets false; once false, findCurrentItemIndex returns null for every later emission,
     * so no scroll target is offered again.
     */
    private val rewardsAccessible = MutableStateFlow(true)

    /**
     * This is the one mutable screen state; the screen sees only the read-only uiState view of it.
     */
    private val uiStateMutable = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = uiStateMutable

    // Header data mapped from the current season and points.
    val headerFlow: Flow<HeaderData> = elveNixManager.getOnboardingFlow().map { seasonAndPoints ->
        val season = seasonAndPoints?.season
        // When the season is absent, the header gets empty strings instead of nulls.
        val imageUrl = season?.resource.orEmpty()
        val title = season?.name.orEmpty()
        // Progress is derived only when both the wrapper and its season exist; otherwise it is
        // null.
        val progress = if (season != null && seasonAndPoints != null) season.toGameRewardProgress(seasonAndPoints) else null
        // Access is queried on each emission, so a change in access shows up only at the next
        // onboarding emission.
        val hasAccess = hasRewardsAccess()
        val endSeasonRemainingTime = season?.remainingTime(
            elveNixManager.isSeasonPassEnabled(),
            elveNixManager.getDailyRewardLimit()
        )

        // The remaining time depends on whether the season pass is enabled and on the daily reward
        // limit, both read from the manager at mapping time.
        HeaderData(
            backgroundImage = imageUrl,
            title = title,
            progressData = progress,
            hasAccessToRewards = hasAccess,
            endSeasonData = endSeasonRemainingTime,
            colors = season?.colors
        )
    }

    // Reward list items built from the current season, the user's points and collection.
    private val itemsFlow: Flow<List<RewardsItemData>> = elveNixManager.getOnboardingFlow().map { seasonAndPoints ->
        val userPoints = seasonAndPoints?.points?.allPoints.unboxOrZero()
        // The user's collection is fetched once per emission and shared by every level, so each
        // claim button reflects ownership as of this mapping.
        val userCollection = gameCharacterManager.fetchUserCollections()
        val hasAccessToRewards = hasRewardsAccess()
        val season = seasonAndPoints?.season
        // thresholdsCount is used only to flag the last level.
        val thresholdsCount = season?.thresholds?.size.unboxOrZero()

        // When a season exists, the list layout is one upsell entry at position 0, then one
        // ItemData per threshold. So threshold i sits at list position i + 1, which
        // findCurrentItemIndex relies on.
        val list = mutableListOf<RewardsItemData>()

        // With no season, an empty progress value is used, although the loop below only runs when
        // a season exists.
        val gained = season?.getPointsProgress(userPoints) ?: GameRewardSeason.GainedAndMaxPoints.empty()

        if (season != null) {
            // The upsell entry is always added; showUpsell hides it for users who already have
            // access.
            list.add(RewardsItemData.UpsellData(
                colors = season.colors,
                backgroundImage = season.resource,
                showUpsell = !hasAccessToRewards,
                onUpsellButtonClicked = upsellClickHandler
            ))
        }

        if (season != null) {
            // Levels keep the server's threshold order; badge is the 1-based level number.
            season.thresholds?.forEachIndexed { index, threshold ->
                val (freeSlot, premiumSlot) = buildLevelPair(
                    threshold = threshold,
                    userPoints = userPoints,
                    hasAccessToRewards = hasAccessToRewards,
                    userCollection = userCollection,
                    stableKey = index + 1
                )
                // The 0-based index is passed, not stableKey, because calcLevelFillFraction
                // compares it with startThresholdIndex - 1.
                val fillFraction = calcLevelFillFraction(index, gained)
                list.add(
                    RewardsItemData.ItemData(
                        id = threshold.id.toString(),
                        badge = index + 1,
                        itemProgress = fillFraction,
                        freeClaimItem = freeSlot,
                        premiumClaimItem = premiumSlot,
                        isFirstItem = index == 0,
                        isLastItem = index == thresholdsCount - 1,
                        colors = season.colors,
                        backgroundImage = season.resource,
                        dialogImage = season.dialogResource
                    )
                )
            }
        }
        // An empty list is emitted when there is no season, and findCurrentItemIndex then returns
        // null.
        list
    }

    // Items paired with the index to scroll to.
    val contentFlow: Flow<Pair<List<RewardsItemData>, Int?>> =
        combine(itemsFlow, rewardsAccessible) { items, isAtResult ->
            Pair(items, findCurrentItemIndex(items, isAtResult))
        }.distinctUntilChanged()

    // ── Handlers ──────────────────────────────────────────────────────────────

    private val claimAction: (RenvoriaGameCharacterUiData, Boolean, Int, String?, Int) -> Unit =
        { character, isPremium, backgroundColor, dialogBackgroundImage, adapterPosition ->
            onClaimItemClicked(character, isPremium, backgroundColor, dialogBackgroundImage, adapterPosition)
        }
    /**
     * These handler references are declared below itemsFlow but are read only when its map lambda
     * runs during collection, which is after construction has finished.
     */
    private val lockedElementClickHandler = ::onLockedElementClicked
    private val upsellClickHandler = ::onUpsellButtonClicked

    // ── State mutation functions ──────────────────────────────────────────────

    fun clearLoadingState() {
        // Each clear function resets only its own kind of state, so a late clear call cannot erase
        // a newer dialog or claim state.
        if (uiState.value is UiState.Loading) {
            uiStateMutable.value = UiState.Idle
        }
    }

    fun clearUnlockDialog() {
        if (uiState.value is UiState.ShowUnlockDialog) {
            uiStateMutable.value = UiState.Idle
        }
    }

    fun clearUpsellDialog() {
        if (uiState.value is UiState.ShowUpsellDialog) {
            uiStateMutable.value = UiState.Idle
        }
    }

    fun clearClaimView() {
        if (uiState.value is UiState.ShowClaimView) {
            uiStateMutable.value = UiState.Idle
        }
    }

    /**
     * Delegates on every call with no caching; the flows and the claim path all re-query it.
     */
    fun hasRewardsAccess() = elveNixManager.hasAcceleratedRewards()

    fun hideRewardsAccess() {
        // Writing false makes the combine in contentFlow run again with isAtResult false, so the
        // scroll index becomes null.
        this.rewardsAccessible.value = false
    }

    /**
     * Only forwards to the manager's trackSeasonProgressOpened; no state in this view model
     * changes.
     */
    fun refreshSeason() = elveNixManager.trackSeasonProgressOpened()

    // ── User action handlers ──────────────────────────────────────────────────

    private fun onLockedElementClicked(
        backgroundDrawable: Int,
        backgroundImage: String?,
        dialogImage: String?
    ) {
        // Unlike the upsell handler, this replaces any current state. backgroundDrawable becomes
        // the dialog's backgroundOverlay.
        uiStateMutable.value = UiState.ShowUnlockDialog(backgroundImage, dialogImage, backgroundDrawable)
    }

    fun onUpsellButtonClicked(colors: GameRewardSeason.Colors?, background: String?) {
        // The upsell dialog opens only from Idle, so a tap while loading or while another dialog
        // shows is ignored.
        if (uiState.value is UiState.Idle) {
            uiStateMutable.value = UiState.ShowUpsellDialog(background)
        }
    }

    /**
     * Each level's bar holds the second half of the span from the previous threshold and the first
     * half of the span to the next. Example: with startThresholdIndex 3 and a fraction of 0.7,
     * indexes 0 and 1 give 1.0, index 2 gives 0.5 + 0.5 = 1.0, index 3 gives 0.2, and index 4 and
     * above give 0.
     */
    private fun calcLevelFillFraction(stableKey: Int, gained: GameRewardSeason.GainedAndMaxPoints): Float = when {
        stableKey < gained.startThresholdIndex - 1 -> 1.0f
        stableKey == gained.startThresholdIndex - 1 -> {
            // The added half is capped at 0.5, so this level's value stays between 0.5 and 1.0.
            // With a fraction of 0.3 it gives 0.8.
            val progressFraction = if (gained.getProgressFraction() < 0.5f) gained.getProgressFraction() else 0.5f
            0.5f + progressFraction
        }
        // Only the part of the fraction past one half fills the next level, so a fraction of 0.3
        // gives 0 here.
        stableKey == gained.startThresholdIndex -> max(0f, gained.getProgressFraction() - 0.5f)
        else -> 0.0f
    }

    // ── Item builder helpers ──────────────────────────────────────────────────

    private fun createAppIconCharacter(
        icon: GameRewardSeason.Icon,
        thresholdIndex: Int
    ): RenvoriaGameCharacterUiData = RenvoriaGameCharacterUiData(
        icon.id,
        thresholdIndex,
        CharacterRewardType.APP_ICON,
        -1,
        icon.id,
        false,
        icon.resource,
        null,
        null,
        null,
        false,
        IdleAnimation.IDLE_NONE,
    )

    /**
     * Uses the phone image of the first preview, falling back to skin.phoneImage when there are no
     * previews or that preview has no phone image. Callers pass prize.id as thresholdIndex.
     */
    private fun createSkinCharacter(
        skin: GameRewardSeason.Skin,
        thresholdIndex: Int
    ): RenvoriaGameCharacterUiData = RenvoriaGameCharacterUiData(
        skin.uniqueName,
        thresholdIndex,
        CharacterRewardType.SKIN,
        -1,
        skin.name,
        false,
        skin.previews.firstOrNull()?.phone ?: skin.phoneImage,
        null,
        null,
        null,
        false,
        IdleAnimation.IDLE_NONE,
    )

    /**
     * Returns true only when the level is unlocked and the check answers exactly false. A null
     * answer, meaning no inventory data, hides the claim button. A locked level skips the check
     * because of short-circuit evaluation.
     */
    private fun isNotOwned(
        isUnlocked: Boolean,
        whichCheck: () -> Boolean?
    ): Boolean = isUnlocked && whichCheck() == false

    /**
     * Each ownership check returns null when the inventory or its list is missing, and isNotOwned
     * treats that as not claimable.
     */
    private fun isAccessoryOwned(userInventory: UserGameCharacterMinimalData?, accessoryUiData: RenvoriaGameCharacterUiData): Boolean? {
        return userInventory?.items?.contains(accessoryUiData.accessory?.id)
    }

    private fun isIconOwned(userInventory: UserGameCharacterMinimalData?, iconUiData: RenvoriaGameCharacterUiData): Boolean? {
        return userInventory?.appIcons?.contains(iconUiData.stringId)
    }

    private fun isSkinOwned(userInventory: UserGameCharacterMinimalData?, skinUiData: RenvoriaGameCharacterUiData): Boolean? {
        return userInventory?.skins?.contains(skinUiData.stringId)
    }

    private fun isAvatarOwned(userInventory: UserGameCharacterMinimalData?, avatarUiData: RenvoriaGameCharacterUiData): Boolean? {
        return userInventory?.avatars?.contains(avatarUiData.characterId)
    }

    /**
     * A prize yields one slot, chosen in the order avatar, accessory, app icon, skin, using only
     * the first entry of that kind. A prize with none of these yields null, which leaves that side
     * of the level empty.
     */
    private fun buildCharacterSlot(
        prize: GameRewardSeason.Prize,
        isUnlocked: Boolean,
        hasAccessToRewards: Boolean,
        userCollection: UserGameCharacterMinimalData?,
        thresholdIndex: Int
    ): RewardsItemData.ItemViewData? {
        // The lists are read with firstOrNull, so empty lists are fine; any extra entries are
        // never shown.
        val avatar = prize.avatars.firstOrNull()
        val accessory = prize.accessories.firstOrNull()
        val appIcon = prize.icons.firstOrNull()
        val skin = prize.skins.firstOrNull()

        return when {
            avatar != null -> {
                // The mapped ui data is built before the item so the ownership check can read its
                // id.
                val mapped = avatar.data.toAvatarUiData()
                RewardsItemData.ItemViewData(
                    id = avatar.data.id.toString(),
                    type = RewardsItemData.ItemType.AVATAR,
                    isPremium = !prize.free,
                    isUnlocked = isUnlocked,
                    showClaimButton = isNotOwned(isUnlocked) { isAvatarOwned(userCollection, mapped) },
                    hasAccess = hasAccessToRewards,
                    itemUiData = mapped,
                    onClaimButtonClicked = claimAction,
                    onLockedElementClicked = lockedElementClickHandler
                )
            }

            accessory != null -> {
                val mapped = accessory.data.toAccessoryUiData()
                RewardsItemData.ItemViewData(
                    id = accessory.data.id.toString(),
                    type = RewardsItemData.ItemType.ACCESSORY,
                    isPremium = !prize.free,
                    isUnlocked = isUnlocked,
                    showClaimButton = isNotOwned(isUnlocked) { isAccessoryOwned(userCollection, mapped) },
                    hasAccess = hasAccessToRewards,
                    itemUiData = mapped,
                    onClaimButtonClicked = claimAction,
                    onLockedElementClicked = lockedElementClickHandler
                )
            }

            appIcon != null -> {
                // App icons and skins get ui data built here, while avatars and accessories use
                // the mapping extensions.
                val mapped = createAppIconCharacter(appIcon, prize.id)
                RewardsItemData.ItemViewData(
                    id = appIcon.id,
                    type = RewardsItemData.ItemType.APP_ICON,
                    isPremium = !prize.free,
                    isUnlocked = isUnlocked,
                    showClaimButton = isNotOwned(isUnlocked) { isIconOwned(userCollection, mapped) },
                    hasAccess = hasAccessToRewards,
                    itemUiData = mapped,
                    onClaimButtonClicked = claimAction,
                    onLockedElementClicked = lockedElementClickHandler
                )
            }

            skin != null -> {
                val mapped = createSkinCharacter(skin, prize.id)
                RewardsItemData.ItemViewData(
                    id = skin.id,
                    type = RewardsItemData.ItemType.APP_SKIN,
                    isPremium = !prize.free,
                    isUnlocked = isUnlocked,
                    showClaimButton = isNotOwned(isUnlocked) { isSkinOwned(userCollection, mapped) },
                    hasAccess = hasAccessToRewards,
                    itemUiData = mapped,
                    onClaimButtonClicked = claimAction,
                    onLockedElementClicked = lockedElementClickHandler
                )
            }

            else -> null
        }
    }

    /**
     * Both slots share one unlock rule: the level is unlocked when the points reach the threshold.
     * For example, 100 points unlocks a threshold of 100 but not one of 101.
     */
    private fun buildLevelPair(
        threshold: GameRewardSeason.Threshold,
        userPoints: Int,
        hasAccessToRewards: Boolean,
        userCollection: UserGameCharacterMinimalData?,
        stableKey: Int
    ): Pair<RewardsItemData.ItemViewData?, RewardsItemData.ItemViewData?> {
        val isUnlocked = userPoints >= threshold.points
        // Only the first free prize and the first non-free prize are used. A level without one of
        // them gets null on that side.
        val freePrize = threshold.prizes.firstOrNull { it.free }
        val premiumPrize = threshold.prizes.firstOrNull { !it.free }
        return Pair(
            freePrize?.let {
                buildCharacterSlot(
                    it,
                    isUnlocked,
                    hasAccessToRewards,
                    userCollection,
                    stableKey
                )
            },
            premiumPrize?.let {
                buildCharacterSlot(
                    it,
                    isUnlocked,
                    hasAccessToRewards,
                    userCollection,
                    stableKey
                )
            }
        )
    }

    /**
     * The scroll target is chosen in three tiers: the first level with a claimable slot (a premium
     * slot counts only with access), then the first level whose free slot is still locked, then
     * the last entry.
     */
    private fun findCurrentItemIndex(items: List<RewardsItemData>, isAtResult: Boolean): Int? {
        // Returning null means the screen is given no position to scroll to.
        if (items.isEmpty() || !isAtResult) return null
        var currentItem = items.firstOrNull { item ->
            item is RewardsItemData.ItemData && item.run {
                (premiumClaimItem?.showClaimButton == true && hasRewardsAccess()) || (freeClaimItem?.showClaimButton == true)
            }
        }
        // A level with no free slot never matches here, because its isUnlocked comparison sees
        // null.
        if (currentItem == null) {
            currentItem = items.firstOrNull { item ->
                item is RewardsItemData.ItemData && item.freeClaimItem?.isUnlocked == false
            } ?: items.lastOrNull()
        }
        // The chosen item comes from the list itself, so indexOf finds a position of 0 or more.
        val currentItemIndex = items.indexOf(currentItem)
        // Position 0 is the upsell entry and 1 is the first level. For a user without access, such
        // a target turns the flag off, and that write re-runs the combine, which then emits null.
        if (currentItemIndex < 2 && !hasRewardsAccess()) {
            hideRewardsAccess()
            return null
        }
        return currentItemIndex
    }

    // ── Claim action ──────────────────────────────────────────────────────────

    private fun onClaimItemClicked(
        character: RenvoriaGameCharacterUiData,
        isPremium: Boolean,
        backgroundColor: Int,
        dialogBackgroundImage: String?,
        adapterPosition: Int
    ) {
        // The checks run in order: a premium claim without access opens the upsell; missing
        // images, a prize that is not unlocked or a failed claim leave Loading; only a successful
        // claim reaches ShowClaimView.
        viewModelScope.launch {
            // Null urls become empty strings so the blank checks below treat a missing image as
            // blank.
            val avatarImageUrl = character.characterImageUrl ?: ""
            val accessoryImageUrl = character.accessory?.imageUrl ?: ""

            // Whether the claimed character is one of the prizes of the last threshold
            val itemToClaim = elveNixManager
                .getOnboardingFlow().value?.season?.thresholds?.lastOrNull()?.prizes
                ?.any { prizes ->
                    prizes.avatars.any { it.data.id == character.characterId }
                        || prizes.accessories.any { it.data.id == character.characterId }
                }

            // The access check comes before any other state change, so a refused premium claim
            // never passes through Ready.
            if (isPremium && !hasRewardsAccess()) {
                uiStateMutable.value = UiState.ShowUpsellDialog(dialogBackgroundImage)
                return@launch
            }

            // Both urls must be blank to stop here; a claim with only an accessory image
            // continues.
            if (!avatarImageUrl.isNotBlank() && !accessoryImageUrl.isNotBlank()) {
                uiStateMutable.value = UiState.Loading
                return@launch
            }

            uiStateMutable.value = UiState.Ready

            // The readable id falls back to the numeric id for the analytics call.
            val characterId = character.stringId ?: character.characterId.toString()

            // App icons and skins are recognised by their type. Other claims count as an avatar
            // when an avatar image exists and as ITEM otherwise, so an accessory-only claim
            // becomes ITEM.
            val prizeType: ElveNixSeasonPointsModel.Prize.Type = when {
                character.type == CharacterRewardType.APP_ICON -> ElveNixSeasonPointsModel.Prize.Type.APP_ICON
                character.type == CharacterRewardType.SKIN -> ElveNixSeasonPointsModel.Prize.Type.SKIN
                avatarImageUrl.isNotBlank() -> ElveNixSeasonPointsModel.Prize.Type.AVATAR
                else -> ElveNixSeasonPointsModel.Prize.Type.ITEM
            }

            // App icon and skin claims are shown as static images on the claim screen.
            val isStaticImage = when (prizeType) {
                ElveNixSeasonPointsModel.Prize.Type.APP_ICON,
                ElveNixSeasonPointsModel.Prize.Type.SKIN -> true
                else -> false
            }

            if (!elveNixManager.isPrizeUnlocked(character, prizeType, isPremium)) {
                uiStateMutable.value = UiState.Loading
                return@launch
            }

            // A null stringId is sent as an empty string.
            val result = elveNixManager.claimReward(character.characterId, character.stringId.orEmpty(), prizeType)

            if (result.isSuccess()) {
                this@ElveNixViewModel.elveNixManager.trackRewardClaimed(characterId, isPremium, prizeType, adapterPosition)
                // The character is stored before the state change, so the id carried by
                // ShowClaimView already resolves in navigationGlobalStorage.
                val navigationStorageId = navigationGlobalStorage.addItem(character)
                uiStateMutable.value = UiState.ShowClaimView(
                    navigationStorageId,
                    itemToClaim == true,
                    isStaticImage,
                    backgroundColor
                )
                // The refresh runs after the claim state is set, so the next onboarding emission
                // reflects the claimed item.
                this@ElveNixViewModel.elveNixManager.refreshRewardState()
            } else {
                uiStateMutable.value = UiState.Loading
            }
        }
    }
}
