/*
 * Price and access flags for one channel, all required with no defaults.
 */
package channel

data class ChannelSubscriptionInfoUiData(
    val price: String,
    val isFreeChannel: Boolean,
    val hasAccessToChannel: Boolean,
    val isOwnerOfTheChannel: Boolean
)
