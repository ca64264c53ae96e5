/*
 * Serves creator channel pages with one call to the channel API. NetworkCaller.safeCallWith runs
 * both the request and the mapping of its response, and returns the ApiResult.
 */
package channels

import app.network.RenvoriaChannelApi
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import channel.RenvoriaChannelData
import channels.mapping.toChannelPage
import javax.inject.Inject

/**
 * Pages through a creator's published channels, mapping the API response to a RenvoriaChannelData.
 */
class BrowseCreatorChannelsRepositoryImpl @Inject constructor(
    private val service: RenvoriaChannelApi
) : BrowseCreatorChannelsRepository {

    override suspend fun browseChannels(creatorId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelData> {
        // The first lambda sends the creator id, cursor and limit on unchanged; the second turns
        // the response into a channel page with toChannelPage.
        return NetworkCaller.safeCallWith(
            { service.getPublishedUserChannels(creatorId, cursor, limit) }
        ) { it.toChannelPage() }
    }
}
