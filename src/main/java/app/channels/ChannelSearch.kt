package app.channels

import app.network.result.ApiResult
import channel.RenvoriaChannelSectionData

interface ChannelSearch {
    /**
     * Pages by a cursor, like the other channel interfaces; sectionLimit caps the items in each
     * section.
     */
    suspend fun search(channelId: String, cursor: String?, limit: Int, sectionLimit: Int): ApiResult<RenvoriaChannelSectionData>
}
