package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelData
import channel.RenvoriaChannelEntity

interface ChannelFetcher {
    /**
     * Pages by an opaque cursor within one channel, with limit capping the page size.
     */
    suspend fun fetch(channelId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelData>

    suspend fun fetchByName(name: String): ApiResult<RenvoriaChannelEntity?>
}
