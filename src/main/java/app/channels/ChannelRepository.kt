package app.channels

import app.campaign.helper.GameCharacterFilterFactory
import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import channels.mapping.toChannel
import channels.mapping.toChannelPage

class ChannelRepository(
    private val service: RenvoriaChannelApi
) : ChannelFetcher {

    /**
     * Fetches a user's published channels, sorted and limited by the given values.
     */
    override suspend fun fetch(
        userId: String,
        sort: String,
        limit: Int
    ): NetworkCallResult<ChannelPage> {
        // A blank user id fails locally with no network call.
        if (userId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("User id is blank")
        }

        return NetworkCaller.safeCallWith(
            {
                service.getPublishedUserChannels(
                    userId = userId,
                    sort = sort,
                    limit = limit
                )
            }
        ) { it.toChannelPage() }
    }

    /**
     * Despite its name, this looks the channel up by id and returns its public summary.
     */
    override suspend fun fetchByName(channelId: String): NetworkCallResult<Channel> {
        // A blank id is rejected before the request, as in fetch.
        if (channelId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")
        }

        return NetworkCaller.safeCallWith(
            { service.getPublicChannelSummary(channelId) }
        ) { it.toChannel() }
    }
}
