/*
 * Fetches one page of a channel's public sections through the injected channel API, and maps the
 * response with toChannelSectionPage into an ApiResult.
 */
package app.channels

import app.campaign.helper.GameCharacterFilterFactory
import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import javax.inject.Inject
import channels.mapping.toChannelSectionPage
import app.network.result.ApiResult
import channel.RenvoriaChannelSectionData

class ChannelSectionRepository @Inject constructor(
    private val service: RenvoriaChannelApi
) : ChannelSearch {

    /**
     * Fetches one page of a channel's public sections from the cursor, each with at most sectionLimit items.
     */
    override suspend fun search(
        channelId: String,
        cursor: String?,
        limit: Int,
        sectionLimit: Int
    ): ApiResult<RenvoriaChannelSectionData> {
        // A blank or whitespace-only channel id returns the factory's result before any request is
        // made.
        if (channelId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")
        }

        return NetworkCaller.safeCallWith(
            {
                // A null cursor is forwarded as is, and neither limit is checked or clamped here.
                service.getPublicChannelSections(
                    channelId,
                    cursor,
                    limit,
                    sectionLimit
                )
            }
        ) {
            it.toChannelSectionPage()
        }
    }
}
