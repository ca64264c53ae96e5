package channel.ui

import app.home.HomeCardItem

/**
 * This is the state for displaying the channels
 */
internal sealed class ChannelsState {
    /**
     * The list starts as a single progress indicator so the page shows a spinner before any data
     * arrives.
     */
    data class Loading(val channelsList: List<HomeCardItem>) : ChannelsState()
    data class Success(
        val channelsList: List<HomeCardItem>,
        val morePageAvailable: Boolean
    ) : ChannelsState()
    /**
     * Set when the network check fails; it carries no list.
     */
    object Offline : ChannelsState()
}
