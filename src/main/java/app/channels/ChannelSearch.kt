package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelSectionData

interface ChannelSearch {
    /**
     * Pages by a numeric offset rather than a cursor, unlike the other channel interfaces.
     */
    suspend fun search(query: String, type: String?, offset: Int, limit: Int): ApiResult<RenvoriaChannelSectionData>
}
