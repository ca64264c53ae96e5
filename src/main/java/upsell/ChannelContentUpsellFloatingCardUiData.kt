/*
 * Holds the channel upsell card's text resources and channel list, plus an optional callback that
 * receives that list.
 */
package upsell

import androidx.annotation.StringRes
import channel.RenvoriaChannelEntity
data class ChannelContentUpsellFloatingCardUiData(
    @StringRes
    val infoText: Int,
    @StringRes
    val buttonText: Int,
    val channelList: List<RenvoriaChannelEntity>,
    val onViewChannelClickedListener: Function1<List<RenvoriaChannelEntity>, Unit>?,
) {

    /**
     * An empty list makes ContentUpsellFloatingCardUiData.hasCardData return false for the CHANNEL
     * type.
     */
    fun hasChannels() = channelList.isNotEmpty()
}
