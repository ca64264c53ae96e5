package app.channels

import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import channels.mapping.toChannelPage
import javax.inject.Inject
import app.network.result.ApiResult
import channel.RenvoriaChannelData

/**
 * Lists channels, mapping the API response to a RenvoriaChannelData.
 */
class ChannelListRepository @Inject constructor(
    private val service: RenvoriaChannelApi
) : ChannelBrowser {

    override suspend fun browseChannels(
        excludeBlank: String,
        accessibility: String,
        cursor: String?,
        limit: Int
    ): ApiResult<RenvoriaChannelData> {
        // Request failures come back as a ApiResult rather than an exception.
        return NetworkCaller.safeCallWith(
            {
                service.browseChannels(
                    excludeBlank,
                    accessibility,
                    cursor,
                    limit
                )
            }
        ) { it.toChannelPage() }
    }
}
