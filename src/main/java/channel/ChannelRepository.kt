package channel

import kotlinx.coroutines.flow.StateFlow
import model.ChannelWithFollowState
import app.network.result.ApiResult

interface ChannelRepository {

    /**
     * Results arrive as the suspend result.
     */
    suspend fun browseChannels(creatorId: String, newLimit: Int = 10): RenvoriaChannelData?

    suspend fun fetchChannel(channelId: String): ApiResult<ChannelWithFollowState>

    suspend fun fetchChannels(channelIds: List<String>): List<RenvoriaChannelEntity>

    // The flag defaults to false and both counts to 5.
    suspend fun fetchChannelSections(
        channelId: String,
        useCache: Boolean = false,
        pageLimit: Int = 5,
        nestedPageLimit: Int = 5
    ): ApiResult<RenvoriaChannelSectionStore>

    // The two strings have no default; the count defaults to 5.
    suspend fun fetchSectionRenvoriaOrCourses(channelId: String, sectionId: String, newLimit: Int = 5): ApiResult<RenvoriaChannelSectionStore>

    // The count defaults to 10.
    suspend fun getChannels(userId: String, newLimit: Int = 10)

    fun getCurrentTab(): StateFlow<RenvoriaChannelStore?>
}
