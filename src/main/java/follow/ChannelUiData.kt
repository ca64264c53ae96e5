/*
 * Holds the channel header row, the channel list and an optional expanded single-channel section.
 */
package follow

import channel.ViewHolderChannelItemData
import channel.ViewHolderChannelsData

data class ChannelUiData(
    val renvoriaTabChannelSectionViewHolderData: ViewHolderChannelsData?,
    val channelTabDataList: List<Any>,
    val viewHolderChannelItemData: ViewHolderChannelItemData? = null
)
