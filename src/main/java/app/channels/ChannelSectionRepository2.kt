/*
 * Loads one page of a channel section's items. Blank channel or section ids are rejected at once.
 * Otherwise the service is called with the cursor and limit, and the response is mapped into a
 * section items page through toSectionItemsPage, with NetworkCaller wrapping the outcome in an
 * ApiResult.
 */
package app.channels

import app.network.RenvoriaChannelApi
import app.network.result.NetworkCaller
import javax.inject.Inject
import channels.mapping.toSectionItemsPage
import app.campaign.helper.GameCharacterFilterFactory
import app.network.result.ApiResult
import channel.RenvoriaChannelSectionItemData

class ChannelSectionRepository2 @Inject constructor(
    private val service: RenvoriaChannelApi
) : ChannelLoader {

    override suspend fun loadChannels(channelId: String, sectionId: String, cursor: String?, limit: Int): ApiResult<RenvoriaChannelSectionItemData> {
        // Both ids are checked before any request is made, so a blank id yields an ApiResult from
        // the filter factory and the service is never called.
        if (channelId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")

        }

        if (sectionId.isBlank()) {
            return GameCharacterFilterFactory.createDescriptionFilter("Channel id is blank")
        }

        // Network failures and mapping go through NetworkCaller, so callers receive a ApiResult
        // rather than an exception.
        return NetworkCaller.safeCallWith(
            caller = {
                service.getPublicChannelSectionItems(channelId, sectionId, cursor, limit)
            },
            block = { model ->
                model.toSectionItemsPage(sectionId, channelId)
            }
        )
    }

}
