package follow

import channel.ChannelItemData
import channel.ChannelsData

/**
 * The first field feeds the channel header row, the second the channel tab list, and the third the
 * single-channel view.
 */
data class ChannelUiData(
    val renvoriaTabChannelSectionViewHolderData: ChannelsData?,
    val channelTabDataList: List<Any>,
    val viewHolderChannelItemData: ChannelItemData? = null
)
