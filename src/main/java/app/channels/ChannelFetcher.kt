package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelData
import channel.RenvoriaChannelEntity

interface ChannelFetcher {
    /**
     * Pages a user's published channels by an opaque cursor, with limit capping the page size.
     */
    suspend fun fetch(userId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelData>

    suspend fun fetchByName(channelId: String): ApiResult<RenvoriaChannelEntity?>
}
