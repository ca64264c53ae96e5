/*
 * Models the rows of a rewards list as a sealed hierarchy. ItemData is a level row with optional
 * free and premium claim slots, and UpsellData is the upsell row; both carry season colours and
 * click callbacks. ItemViewData describes one claim slot and ItemType names its kind.
 */
package rewards.ui

import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import rewards.GameRewardSeason

sealed class RewardsItemData {
    /**
     * ElveNixClaimViewHolder hides a null slot, compares itemProgress with 0.5 and 1, and doubles
     * it for the last row.
     */
    data class ItemData(
        val id: String,
        val badge: Int,
        val itemProgress: Float,
        val freeClaimItem: ItemViewData?,
        val premiumClaimItem: ItemViewData?,
        val isFirstItem: Boolean,
        val isLastItem: Boolean,
        val colors: GameRewardSeason.Colors,
        val backgroundImage: String?,
        val dialogImage: String?
    ) : RewardsItemData()

    data class UpsellData(
        val colors: GameRewardSeason.Colors,
        val backgroundImage: String?,
        val showUpsell: Boolean,
        val onUpsellButtonClicked: (GameRewardSeason.Colors, String?) -> Unit
    ) : RewardsItemData()

    data class ItemViewData(
        val id: String,
        val type: ItemType,
        val isPremium: Boolean,
        val isUnlocked: Boolean,
        val showClaimButton: Boolean,
        val hasAccess: Boolean,
        val itemUiData: RenvoriaGameCharacterUiData,
        val onClaimButtonClicked: ((RenvoriaGameCharacterUiData, Boolean, Int, String?, Int) -> Unit)?,
        val onLockedElementClicked: (backgroundDrawable: Int, backgroundImage: String?, dialogImage: String?) -> Unit
    )

    enum class ItemType {
        AVATAR, ACCESSORY, APP_ICON, APP_SKIN
    }
}
