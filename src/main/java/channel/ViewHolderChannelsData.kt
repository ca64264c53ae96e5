package channel

import app.home.HomeCardItem

/**
 * List card of channels with an optional paging cursor; the cursor and both callbacks default to
 * null.
 */
data class ViewHolderChannelsData(
    override val id: String,
    val entryPoint: ExploreTab,
    val channelList: List<Any?>,
    val cursor: String? = null,
    val onLoadMoreChannels: (() -> Unit)? = null,
    val onSeeAllChannelClicked: (() -> Unit)? = null
) : HomeCardItem(id)
