/*
 * Loads one page of a channel section's items by cursor and limit.
 */
package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelSectionItemData

interface ChannelLoader {
    suspend fun loadChannels(channelId: String, sectionId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelSectionItemData>
}
