package app.channels

import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import channels.mapping.toSectionItemsPage
import paging.PagingResult

/**
 * Loads one page of items for a channel section; blank ids short-circuit to an error result
 * without any network call.
 */
class ChannelSectionRepository2(
    private val service: RenvoriaChannelApi
) : ChannelLoader {

    override suspend fun loadChannels(channelId: String, sectionId: String, cursor: String?, pageSize: Int): PagingResult<ChannelSectionItem> {
        if (channelId.isBlank()) {
            return PagingResult.error("Channel id is blank")

        }

        if (sectionId.isBlank()) {
            return PagingResult.error("Channel id is blank")
        }

        // Network failures and mapping go through NetworkCaller, so callers receive a PagingResult
        // rather than an exception.
        return NetworkCaller.instance.safeCallWith(
            apiCall = {
                service.getPublicChannelSectionItems(channelId, sectionId, cursor, pageSize)
            },
            mapper = { model ->
                model.toSectionItemsPage(sectionId, channelId)
            }
        )
    }

}
