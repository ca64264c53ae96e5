/*
 * Either no subscription, or one that wraps the channel's price and access flags.
 */
package channel

internal sealed class ChannelSubscriptionState {
    object NoSubscription : ChannelSubscriptionState()
    data class ChannelSubscriptionInfo(
        val channelSubscriptionInfoUiData: ChannelSubscriptionInfoUiData
    ) : ChannelSubscriptionState()
}
