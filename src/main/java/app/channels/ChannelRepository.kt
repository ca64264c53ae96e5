/*
 * Loads either a user's published channels page by page or one channel's public summary by id,
 * through the injected channel API. Each method first rejects a blank id with a result from the
 * filter factory, so no request is sent. Otherwise NetworkCaller.safeCallWith runs the API call
 * and maps the response into the ApiResult.
 */
package app.channels

import app.campaign.helper.GameCharacterFilterFactory
import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import javax.inject.Inject
import channels.mapping.toChannel
import channels.mapping.toChannelPage
import app.network.result.ApiResult
import channel.RenvoriaChannelData
import channel.RenvoriaChannelEntity

class ChannelRepository @Inject constructor(
    private val service: RenvoriaChannelApi
) : ChannelFetcher {

    /**
     * Fetches a page of a user's published channels from the cursor, limited by the given value.
     */
    override suspend fun fetch(
        userId: String,
        cursor: String?,
        limit: Int
    ): ApiResult<RenvoriaChannelData> {
        // Blank includes whitespace-only ids, so an id of " " also returns here.
        if (userId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("User id is blank")
        }

        return NetworkCaller.safeCallWith(
            {
                service.getPublishedUserChannels(
                    userId,
                    cursor,
                    limit
                )
            }
        ) { it.toChannelPage() }
    }

    override suspend fun fetchByName(channelId: String): ApiResult<RenvoriaChannelEntity> {
        if (channelId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")
        }

        return NetworkCaller.safeCallWith(
            { service.getPublicChannelSummary(channelId) }
        ) { it.toChannel() }
    }
}
