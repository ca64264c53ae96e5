package app.channels

import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import channels.mapping.toChannelPage
import javax.inject.Inject
import app.network.result.ApiResult as NetworkCallResult
import channel.RenvoriaChannelData as ChannelPage

/**
 * Lists channels, mapping the API response to a ChannelPage.
 */
class ChannelListRepository @Inject constructor(
    private val service: RenvoriaChannelApi
) : ChannelBrowser {

    override suspend fun browseChannels(
        excludeBlank: String,
        accessibility: String,
        cursor: String?,
        limit: Int
    ): NetworkCallResult<ChannelPage> {
        // Request failures come back as a NetworkCallResult rather than an exception.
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
