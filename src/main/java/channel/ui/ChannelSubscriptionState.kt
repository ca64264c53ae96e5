package channel.ui

import app.errors.MessageException

internal sealed class ChannelSubscriptionState {
    object Loading : ChannelSubscriptionState()
    /**
     * Carries the error as a plain message string, not as an exception.
     */
    data class OnDataFetchFailed(val error: String) : ChannelSubscriptionState()
    data class OnDataReceived(val uiData: ChannelSubscriptionUiData) : ChannelSubscriptionState()
    /**
     * Unlike a fetch failure, this keeps the MessageException itself.
     */
    data class PurchaseDataValidationError(val exception: MessageException) : ChannelSubscriptionState()
    object Cancelled: ChannelSubscriptionState()
    object Reset : ChannelSubscriptionState()
}
