package channel.ui

/**
 * Actions for the channels page to perform once the latest value has been collected at the UI.
 */
internal sealed class ChannelAction {
    object Idle : ChannelAction()
    /**
     * Carries the raw channel id string, unwrapped from ChannelId by the click listener.
     */
    data class OpenChannelDetails(val channelId: String) : ChannelAction()
}
