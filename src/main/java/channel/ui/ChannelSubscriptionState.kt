/*
 * Closed set of states for channel subscription data: loading, fetch failure with a message,
 * received UI data, validation error, cancellation and reset.
 */
package channel.ui

import app.errors.MessageException

internal sealed class ChannelSubscriptionState {
    object Loading : ChannelSubscriptionState()
    data class DataFetchFailed(val error: String) : ChannelSubscriptionState()
    data class DataReceived(val uiData: ChannelSubscriptionUiData) : ChannelSubscriptionState()
    data class ValidationError(val exception: MessageException) : ChannelSubscriptionState()
    object Cancelled: ChannelSubscriptionState()
    object Reset : ChannelSubscriptionState()
}
