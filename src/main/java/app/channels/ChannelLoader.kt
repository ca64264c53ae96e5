package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelSectionItemData

interface ChannelLoader {
    /**
     * Matches browseChannels' parameters but has no default-argument helper, so every argument
     * must be given.
     */
    suspend fun loadChannels(query: String, type: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelSectionItemData>
}
