package app.channels

import app.campaign.helper.GameCharacterFilterFactory
import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import channels.mapping.toChannelSectionPage

class ChannelSectionRepository(
    private val service: RenvoriaChannelApi
) : ChannelSearch {

    /**
     * Fetches one page of a channel's public sections in the given language.
     */
    override suspend fun search(
        channelId: String,
        languageCode: String,
        page: Int,
        size: Int
    ): NetworkCallResult<ChannelSectionPage> {
        // A blank id returns an error result before any request is made.
        if (channelId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")
        }

        return NetworkCaller.safeCallWith(
            {
                service.getPublicChannelSections(
                    channelId = channelId,
                    languageTag = languageCode,
                    page = page,
                    size = size
                )
            }
        ) {
            // Only a successful response reaches the mapper.
            it.toChannelSectionPage()
        }
    }
}
