/*
 * Four purchase-flow states, so a when over them needs no else branch.
 */
package channel

internal sealed class ChannelPurchaseState {
    object Purchasable : ChannelPurchaseState()
    /**
     * The only purchase state that carries data, the cover image string.
     */
    data class ShowNotEligibleForPurchaseDialog(val coverImage: String) : ChannelPurchaseState()
    object PurchaseDialogHidden : ChannelPurchaseState()
    object PurchaseDialogDismissed : ChannelPurchaseState()
}
