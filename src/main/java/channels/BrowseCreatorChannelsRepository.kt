package channels

import app.network.result.ApiResult
import channel.RenvoriaChannelData

/**
 * Pages through the channels of one creator; a null cursor asks for the first page.
 */
interface BrowseCreatorChannelsRepository {
    suspend fun browseChannels(creatorId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelData>
}
