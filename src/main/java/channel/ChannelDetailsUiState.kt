/*
 * Models the channel details screen as one of four states; only Success carries data.
 */
package channel

sealed class ChannelDetailsUiState {
    object Loading : ChannelDetailsUiState()
    object Error : ChannelDetailsUiState()
    object NotFound : ChannelDetailsUiState()
    data class Success(val channelDetailsUiData: ChannelDetailsUiData) : ChannelDetailsUiState()
}
